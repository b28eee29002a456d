package DorreTor;

/**
 * Makes procedure parameter descriptors.
 */
public class ParameterDescriptors {
    public static ParameterDescriptor create(String catalog, String schema, String procedure, String name, String length, int type,
            String typeName, boolean readOnly, boolean nullable, Object defaultValue, String description, String label,
            String scale, boolean key, Object extra, boolean hidden) {
        // Passes each argument straight through in the same order; no value is checked or changed.
        return new ParameterDescriptor(catalog, schema, procedure, name, length, type, typeName, readOnly, nullable, defaultValue,
            description, label, scale, key, extra, hidden);
    }

    /** The provider's type name of an EDM type, such as Edm.Int32: int. */
    public static String typeName(String edmType) {
        String name = TypeNameResolver.toEdmType(edmType);
        // The cases are lowercase names, and anything unlisted maps to string. A null from
        // toEdmType throws NullPointerException.
        switch (name) {
            case "edm.int32": return "int";
            case "edm.int64": return "long";
            case "edm.decimal": return "decimal";
            case "edm.boolean": return "bool";
            // DateTime and DateTimeOffset both give datetime.
            case "edm.datetime": case "edm.datetimeoffset": return "datetime";
            default: return "string";
        }
    }

    /** Whether a procedure name names nothing to look up. */
    public static boolean isPlaceholder(String procedure) {
        // "DUMMY" is matched case-sensitively, so "dummy" counts as a real name.
        return StringUtil.isNullOrEmpty(procedure) || procedure.equals("DUMMY");
    }
}
