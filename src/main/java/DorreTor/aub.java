package DorreTor;

/**
 * A qualified name: a() the catalog, b() the schema, c() the name. b(name).a() builds one.
 */
public class aub {
    private final String catalog;
    private final String schema;
    private final String name;

    public aub(String catalog, String schema, String name) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    public String a() {
        return catalog;
    }

    public String b() {
        return schema;
    }

    public String c() {
        return name;
    }

    public static Builder b(String name) {
        return new Builder(name);
    }

    /** Builds a name with no catalog or schema. */
    public static class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public aub a() {
            return new aub(null, null, name);
        }
    }
}
