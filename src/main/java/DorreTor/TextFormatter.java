package DorreTor;

/**
 * Lays trace text out: the prefix in front, each further line on a new line after the indent.
 * Each laid-out line goes to the sink, with level 0 for the first line and 1 for the others.
 * In strict mode a control character other than tab or a line break fails with code 102.
 */
public class TextFormatter {
    public boolean initializing;
    private final TraceSink sink;
    private final Object owner;
    private boolean strict;
    private String lineSeparator = "\n";
    private String indent = "";
    private String prefix = "";

    public TextFormatter(TraceSink sink, Object owner) {
        this.sink = sink;
        this.owner = owner;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String format(String text) {
        // Checked before anything is laid out, so a failing text sends nothing to the sink.
        if (strict && text.chars().anyMatch(c -> c < 32 && c != '\t' && c != '\r' && c != '\n')) {
            throw new ErrorCodeException(102, "Invalid character in trace text.");
        }
        // "\r\n" is tried first, so it counts as one break. Limit -1 keeps trailing empty lines:
        // "a\n" gives "a" and an indent-only line.
        String[] lines = text.split("\r\n|\r|\n", -1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = (i == 0 ? prefix : indent) + lines[i];
            // The separator goes between lines, never after the last one.
            out.append(i == 0 ? "" : lineSeparator).append(line);
            // The sink gets each line without its separator.
            sink.onEvent(i == 0 ? 0 : 1, line);
        }
        return out.toString();
    }
}
