package DorreTor;

/**
 * Reads server-sent-event text as it is written: "event:", "data:" and "id:" fields, lines
 * starting with ':' ignored, a blank line ending an event. Each event goes to the callback as
 * onConnectionEvent(type, number, data), the type "message" when none is named, the number
 * counting events from 1, several data lines joined by '\n'.
 */
public class Parser extends ComponentSettings {
    private final ParserCallback callback;
    private final Object host;
    private final StringBuilder pending = new StringBuilder();
    private String type;
    private StringBuilder data;
    private int events;

    public Parser(ParserCallback callback, Object host) {
        this.callback = callback;
        this.host = host;
    }

    public void setStrict(boolean value) { put("Strict", value); }

    public void setTrace(boolean value) { put("Trace", value); }

    public void setMode(int value) { put("Mode", value); }

    public void setEncoding(String value) { put("Encoding", value); }

    public void setOffset(int value) { put("Offset", value); }

    public void setTimeout(int value) { put("Timeout", value); }

    public void write(DataSegment segment) {
        pending.append(segment.text);
        int end;
        // Only complete lines are read; text after the last '\n' waits in pending for the next
        // write.
        while ((end = pending.indexOf("\n")) >= 0) {
            String line = pending.substring(0, end);
            pending.delete(0, end + 1);
            // One trailing '\r' is dropped, so CRLF input reads like LF.
            readLine(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
        }
    }

    private void readLine(String line) {
        if (line.isEmpty()) {
            // A blank line fires only if a data line was seen; the type resets either way.
            if (data != null) {
                // Example: "data: a", "data: b", then a blank line gives ("message", 1, "a\nb").
                callback.onConnectionEvent(type == null ? "message" : type, ++events, data.toString());
            }
            type = null;
            data = null;
            return;
        }
        if (line.startsWith(":")) {
            return;
        }
        int colon = line.indexOf(':');
        // A line with no colon is all field name with an empty value, so a bare "data" adds an
        // empty data line.
        String field = colon < 0 ? line : line.substring(0, colon);
        // Only one leading space is removed, so "data:  x" keeps " x".
        String value = colon < 0 ? "" : line.substring(colon + 1).replaceFirst("^ ", "");
        if (field.equals("event")) {
            type = value;
        } else if (field.equals("data")) {
            data = data == null ? new StringBuilder(value) : data.append('\n').append(value);
        } else if (field.equals("id")) {
            put("LastEventId", value);
        }
    }
}
