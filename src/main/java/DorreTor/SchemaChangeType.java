package DorreTor;

/**
 * The types of schema change steps.
 */
public enum SchemaChangeType {
    /**
     * This is the only step type, so getType of any step that has one returns it.
     */
    RENAME_COLUMN
}
