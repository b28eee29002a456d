package DorreTor;

/**
 * A step of a schema change: its type, its options and three flags.
 */
public class SchemaChangeStep {
    /**
     * The type is read through getType. The options and the three flags are protected and are read
     * directly by subclasses.
     */
    private final SchemaChangeType type;
    protected final OptionList<SchemaChangeOption> options;
    protected final boolean first;
    protected final boolean second;
    protected final boolean third;

    /**
     * All values are kept exactly as given, with no checks for null.
     */
    public SchemaChangeStep(SchemaChangeType type, OptionList<SchemaChangeOption> options, boolean first, boolean second, boolean third) {
        this.type = type;
        this.options = options;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public SchemaChangeType getType() {
        return type;
    }
}
