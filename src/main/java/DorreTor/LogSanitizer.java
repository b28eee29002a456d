package DorreTor;

/**
 * Masks secrets before they are logged. At STANDARD level a key_value keeps its first and last
 * four characters; shorter values are masked whole.
 */
public class LogSanitizer {
    public static final int STANDARD = 1;

    public String mask(String value, String kind, int level) {
        // Eight or fewer characters are masked whole, so the kept ends never overlap. For example,
        // abcdefghij gives abcd****ghij.
        if (value == null || value.length() <= 8) {
            return "****";
        }
        return value.substring(0, 4) + "****" + value.substring(value.length() - 4);
    }
}
