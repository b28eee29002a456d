package DorreTor;

/**
 * The text a translation writes.
 */
class TranslationResult {
    /**
     * Translators append to this directly. getText returns the text written so far.
     */
    final StringBuilder text = new StringBuilder();

    public String getText() {
        return text.toString();
    }
}
