package DorreTor;

/**
 * String helpers.
 */
public class StringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
