/*
 * Holds the sixteen values of one output parameter, each set once by the constructor and read
 * directly as a public field. ParameterDescriptors.create passes its arguments through in this
 * same order, and OutputParameters keeps an array of these.
 */
package DorreTor;

/**
 * One output parameter of a procedure call.
 */
public class ParameterDescriptor {
    public final String catalog;
    public final String schema;
    public final String procedure;
    public final String name;
    /**
     * Length and scale are kept as text, unlike the int type field.
     */
    public final String length;
    public final int type;
    public final String typeName;
    public final boolean readOnly;
    public final boolean nullable;
    public final Object defaultValue;
    public final String description;
    public final String label;
    public final String scale;
    public final boolean key;
    public final Object extra;
    public final boolean hidden;

    /**
     * The arguments are positional and many share a type, so swapping two String or boolean
     * arguments still compiles and mislabels the parameter.
     */
    public ParameterDescriptor(String catalog, String schema, String procedure, String name, String length, int type, String typeName,
            boolean readOnly, boolean nullable, Object defaultValue, String description, String label, String scale,
            boolean key, Object extra, boolean hidden) {
        this.catalog = catalog;
        this.schema = schema;
        this.procedure = procedure;
        this.name = name;
        this.length = length;
        this.type = type;
        this.typeName = typeName;
        this.readOnly = readOnly;
        this.nullable = nullable;
        this.defaultValue = defaultValue;
        this.description = description;
        this.label = label;
        this.scale = scale;
        this.key = key;
        this.extra = extra;
        this.hidden = hidden;
    }
}
