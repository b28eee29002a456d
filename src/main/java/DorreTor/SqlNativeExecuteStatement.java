package DorreTor;

/**
 * A statement that hands its text to the service as it is.
 */
class SqlNativeExecuteStatement extends SqlStatement {
    private final String text;

    public SqlNativeExecuteStatement(String text) {
        // The text is kept exactly as given; nothing here parses or rewrites it.
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
