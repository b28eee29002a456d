package DorreTor;

/**
 * The declared parameters of a procedure: b() their count, and for parameter k c(k) catalog,
 * d(k) schema, e(k) procedure, f(k) name, g(k) type name, h(k) length, j(k) mode (1 IN, 2 INOUT,
 * 3 result, 4 OUT), k(k) java.sql.Types code, l(k) scale.
 */
public class bgd {
    private final String catalog;
    private final String schema;
    private final tqb[] parameters;

    public bgd(String catalog, String schema, tqb[] parameters) {
        this.catalog = catalog;
        this.schema = schema;
        this.parameters = parameters;
    }

    public int b() { return parameters.length; }

    public String c(int k) { return catalog; }

    public String d(int k) { return schema; }

    public String e(int k) { return parameters[k].f(); }

    public String f(int k) { return parameters[k].h(); }

    public String g(int k) { return parameters[k].p(); }

    public int h(int k) { return parameters[k].k(); }

    public int j(int k) { return parameters[k].i(); }

    public int k(int k) { return parameters[k].j(); }

    public int l(int k) { return parameters[k].m(); }
}
