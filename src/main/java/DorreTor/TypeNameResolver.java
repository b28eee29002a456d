/*
 * Lower-cases a type name and maps it to an EDM name; names already starting with edm. pass
 * through lower-cased, and null, empty or unknown names fall back to edm.string.
 */
package DorreTor;

import java.util.Locale;

/**
 * Maps type names to EDM type names, in lower case.
 */
class TypeNameResolver {
    public static String toEdmType(String typeName) {
        String name = typeName == null ? "" : typeName.toLowerCase(Locale.ROOT);
        if (name.startsWith("edm.")) {
            return name;
        }
        switch (name) {
            // Date and datetime both map to edm.datetime; only timestamp gets the offset type.
            case "date": case "datetime": return "edm.datetime";
            case "timestamp": return "edm.datetimeoffset";
            case "time": return "edm.time";
            case "int": case "integer": return "edm.int32";
            case "bigint": case "long": return "edm.int64";
            case "decimal": return "edm.decimal";
            default: return "edm.string";
        }
    }
}
