package DorreTor;

/**
 * A parameter of a procedure: a() its ordinal, f() the procedure, h() its name, i() its mode (1 IN,
 * 2 INOUT, 4 OUT), j() its java.sql.Types code, p() the type's name, k() its length, l() its
 * precision, m() its scale.
 */
public class tqb {
    private final int ordinal;
    private final String procedure;
    private final String name;
    private final int mode;
    private final int type;
    private final String typeName;
    private final int length;
    private final int precision;
    private final int scale;

    public tqb(int ordinal, String procedure, String name, int mode, int type, String typeName, int length, int precision,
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

    public int a() { return ordinal; }

    public String f() { return procedure; }

    public String h() { return name; }

    public int i() { return mode; }

    public int j() { return type; }

    public String p() { return typeName; }

    public int k() { return length; }

    public int l() { return precision; }

    public int m() { return scale; }
}
