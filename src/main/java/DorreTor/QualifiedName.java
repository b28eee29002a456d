package DorreTor;

/**
 * A qualified name: the catalog, the schema and the name. builder(name).build() makes one.
 */
public class QualifiedName {
    private final String catalog;
    private final String schema;
    private final String name;

    public QualifiedName(String catalog, String schema, String name) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    /**
     * The name is not checked; a null passes through to build.
     */
    public static Builder builder(String name) {
        return new Builder(name);
    }

    /** Builds a name with no catalog or schema. */
    public static class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public QualifiedName build() {
            // Catalog and schema stay null, so users of getCatalog and getSchema must allow null.
            return new QualifiedName(null, null, name);
        }
    }
}
