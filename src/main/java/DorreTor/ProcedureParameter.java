package DorreTor;

/**
 * A parameter of a procedure: its ordinal, the procedure, its name, its mode (1 IN, 2 INOUT, 4 OUT),
 * its java.sql.Types code, the type's name, its length, its precision and its scale.
 */
public class ProcedureParameter {
    private final int ordinal;
    private final String procedure;
    private final String name;
    private final int mode;
    private final int type;
    private final String typeName;
    private final int length;
    private final int precision;
    private final int scale;

    /**
     * Nothing is validated. A mode outside 1, 2 or 4, or a negative length, precision or scale, is
     * stored as given, and type is kept as the caller's code.
     */
    public ProcedureParameter(int ordinal, String procedure, String name, int mode, int type, String typeName, int length, int precision,
            int scale) {
        this.ordinal = ordinal;
        this.procedure = procedure;
        this.name = name;
        this.mode = mode;
        this.type = type;
        this.typeName = typeName;
        this.length = length;
        this.precision = precision;
        this.scale = scale;
    }

    public int getOrdinal() { return ordinal; }

    public String getProcedure() { return procedure; }

    public String getName() { return name; }

    public int getMode() { return mode; }

    public int getType() { return type; }

    public String getTypeName() { return typeName; }

    public int getLength() { return length; }

    public int getPrecision() { return precision; }

    public int getScale() { return scale; }
}
