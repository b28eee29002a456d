package DorreTor;

import java.sql.Types;

/**
 * Names SQL types.
 */
public class SqlTypeNames {
    /**
     * The name of a java.sql.Types code; with withSize, its length or precision and scale in
     * brackets, such as varchar(10) or decimal(15,2).
     */
    public static String typeName(int type, int length, int precision, int scale, Boolean withSize) {
        switch (type) {
            case Types.VARCHAR:
                // A length of 0 yields plain varchar, even when withSize is set.
                return withSize && length > 0 ? "varchar(" + length + ")" : "varchar";
            case Types.DECIMAL:
                // The scale is always printed, so precision 10 with scale 0 gives decimal(10,0).
                return withSize && precision > 0 ? "decimal(" + precision + "," + scale + ")" : "decimal";
            case Types.INTEGER:
                return "int";
            case Types.TIMESTAMP:
                return "datetime";
            case Types.BOOLEAN:
                return "bit";
            default:
                return "other";
        }
    }
}
