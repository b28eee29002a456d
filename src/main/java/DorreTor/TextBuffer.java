package DorreTor;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A text that is built and edited in place. Bytes are kept one per character (ISO-8859-1), so
 * setBytes and getBytes give back the same bytes.
 */
public class TextBuffer {
    private final StringBuilder text = new StringBuilder();

    public void clear() {
        text.setLength(0);
    }

    public void set(String value) {
        clear();
        text.append(value);
    }

    /**
     * length must lie within 0 to value.length(), or substring throws.
     */
    public void setPart(String value, int length) {
        set(value.substring(0, length));
    }

    public String getValue() {
        return text.toString();
    }

    public int length() {
        return text.length();
    }

    /**
     * Removes leading and trailing characters up to and including space.
     */
    public void trim() {
        set(text.toString().trim());
    }

    public void toLowerCase() {
        set(text.toString().toLowerCase(Locale.ROOT));
    }

    public boolean startsWith(String prefix) {
        // An empty prefix is always found at 0.
        return text.indexOf(prefix) == 0;
    }

    public int indexOf(char c) {
        // -1 when the character is absent.
        return text.indexOf(String.valueOf(c));
    }

    public int indexOfString(String value) {
        return text.indexOf(value);
    }

    /** Keeps the characters from start up to, not including, end. */
    public void keepRange(int start, int end) {
        set(text.substring(start, end));
    }

    /** Drops the first count characters; a count below one drops nothing. */
    public void deleteFirst(int count) {
        if (count > 0) {
            // StringBuilder.delete stops at the end, so a count beyond the length empties the
            // buffer.
            text.delete(0, count);
        }
    }

    public void append(String value) {
        text.append(value);
    }

    public void appendPart(String value, int length) {
        // length must lie within value.
        text.append(value, 0, length);
    }

    public void appendChar(char c) {
        text.append(c);
    }

    public void appendLong(long value) {
        text.append(value);
    }

    /**
     * Each byte becomes one character in the range 0 to 255.
     */
    public void setBytes(byte[] bytes) {
        set(new String(bytes, StandardCharsets.ISO_8859_1));
    }

    public byte[] getBytes() {
        // Characters above 255 cannot be held in one byte and come back as '?'.
        return getValue().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Appends value percent-encoded as UTF-8. A character c stays as it is when unreserved[c - 32]
     * is true or when it is one of the extra characters.
     */
    public void appendEncoded(String value, boolean[] unreserved, String extra) {
        // Works on UTF-8 bytes, so one character may become several escapes, e.g. "é" gives
        // "%C3%A9".
        for (byte b : value.getBytes(StandardCharsets.UTF_8)) {
            // Masking turns a negative byte into 0 to 255.
            int c = b & 0xFF;
            // The table starts at 32 (space). Below that, a byte stays only through extra. The
            // length check lets a short table simply encode everything past its end.
            if ((c >= 32 && c - 32 < unreserved.length && unreserved[c - 32]) || extra.indexOf(c) >= 0) {
                text.append((char) c);
            } else {
                // Always two upper-case hex digits, e.g. a newline becomes "%0A".
                text.append('%').append(String.format("%02X", c));
            }
        }
    }
}
