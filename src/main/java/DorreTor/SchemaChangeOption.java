package DorreTor;

/**
 * One option of a schema change step.
 */
public class SchemaChangeOption {
}
