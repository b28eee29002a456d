package DorreTor;

/**
 * Formats messages: {0}, {1}, ... take the arguments.
 */
public class Messages {
    /**
     * Placeholders count from zero, so format("{0} of {1}", 2, 5) gives 2 of 5.
     */
    public static String format(String pattern, Object... args) {
        return StringUtil.format(pattern, args);
    }
}
