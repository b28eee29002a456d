package DorreTor;

/**
 * The declared parameters of a procedure: their count, and for parameter k its catalog, schema,
 * procedure, name, type name, length, mode (1 IN, 2 INOUT, 3 result, 4 OUT), java.sql.Types code
 * and scale.
 */
public class ProcedureParameters {
    private final String catalog;
    private final String schema;
    private final ProcedureParameter[] parameters;

    public ProcedureParameters(String catalog, String schema, ProcedureParameter[] parameters) {
        this.catalog = catalog;
        this.schema = schema;
        this.parameters = parameters;
    }

    public int getCount() { return parameters.length; }

    /**
     * All parameters share one catalog and schema, so k is ignored and any k works.
     */
    public String getCatalog(int k) { return catalog; }

    public String getSchema(int k) { return schema; }

    /**
     * k is zero-based; a k outside 0 to getCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String getProcedure(int k) { return parameters[k].getProcedure(); }

    public String getName(int k) { return parameters[k].getName(); }

    public String getTypeName(int k) { return parameters[k].getTypeName(); }

    public int getLength(int k) { return parameters[k].getLength(); }

    public int getMode(int k) { return parameters[k].getMode(); }

    public int getType(int k) { return parameters[k].getType(); }

    public int getScale(int k) { return parameters[k].getScale(); }
}
