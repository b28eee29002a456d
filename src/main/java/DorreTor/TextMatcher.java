package DorreTor;

/**
 * Matches a segment tag against the tag a format names.
 */
class TextMatcher {
    public static boolean matches(String expected, String text) {
        // A null or empty expected tag never matches, not even an empty text. The match is
        // case-sensitive.
        return expected != null && !expected.isEmpty() && expected.equals(text);
    }
}
