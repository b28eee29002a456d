package DorreTor;

/**
 * A column name in a schema change.
 */
public class SchemaColumn {
    private final String name;

    /**
     * The name is kept as given, with no trimming and no change of case.
     */
    public SchemaColumn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
