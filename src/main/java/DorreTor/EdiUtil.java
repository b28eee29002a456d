package DorreTor;

/**
 * Helpers of the EDI formats.
 */
class EdiUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** The leading digits of a value as a number, 0 when it has none. */
    public static int toInt(String value) {
        int result = 0;
        // Stops at the first non-digit: "12AB" gives 12, while "" and "A1" give 0.
        for (int i = 0; i < value.length() && Character.isDigit(value.charAt(i)); i++) {
            result = result * 10 + (value.charAt(i) - '0');
        }
        return result;
    }

    public static boolean matches(String tag, String expected) {
        // The arguments are swapped here: the expected pattern goes first.
        return TextMatcher.matches(expected, tag);
    }

    /**
     * This returns the exception; the caller throws it.
     */
    public static ProcessingException missingElement(int location, String name) {
        return new ProcessingException(1101, "Missing required element " + name + " in segment " + location + ".");
    }
}
