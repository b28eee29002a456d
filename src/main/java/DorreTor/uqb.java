package DorreTor;

/**
 * The types of schema change steps.
 */
public enum uqb {
    RENAME_COLUMN
}
