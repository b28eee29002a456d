package DorreTor;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Reads DER: one-byte tags, definite lengths, nested constructed elements. Each begin or enter
 * call steps into an element; the matching end or exit call moves past what is left of it.
 */
class DerReader {
    private final byte[] data;
    private int pos;
    /**
     * The end offsets of the elements entered, the innermost on top. The top bounds every read.
     */
    private final Deque<Integer> ends = new ArrayDeque<>();

    public DerReader(byte[] data) {
        this.data = data;
    }

    private int limit() {
        // Outside any element, the whole buffer is the limit.
        return ends.isEmpty() ? data.length : ends.peek();
    }

    /** Reads a tag and length, checks the tag, and returns the end of the element's content. */
    private int header(int tag) {
        if (pos >= limit()) {
            throw new ComponentException(1, "No more DER data.");
        }
        int found = data[pos++] & 0xFF;
        // A tag of -1 accepts any tag, as readBytes needs.
        if (tag >= 0 && found != tag) {
            throw new ComponentException(2, "Expected DER tag " + tag + " but found " + found + ".");
        }
        int length = data[pos++] & 0xFF;
        // In long form, the low seven bits count the length bytes that follow. For example, 0x82
        // 0x01 0x00 gives 256.
        if (length > 0x80) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (data[pos++] & 0xFF);
            }
        }
        int end = pos + length;
        // A negative length comes from a long length shifted into the sign bit. No element may end
        // past its container.
        if (length < 0 || end > limit()) {
            throw new ComponentException(3, "DER length runs past its container.");
        }
        return end;
    }

    private byte[] content(int tag) {
        int end = header(tag);
        // The content is copied, so the caller may change it.
        byte[] value = Arrays.copyOfRange(data, pos, end);
        pos = end;
        return value;
    }

    public void beginSequence() {
        beginSequence(0x30);
    }

    /** Steps into a constructed element with the given tag. */
    public void beginSequence(int tag) {
        // After this, pos is at the first content byte and the element's end bounds the reads.
        ends.push(header(tag));
    }

    public void endSequence() {
        // Jumping to the saved end skips whatever content of the element was not read.
        pos = ends.pop();
    }

    public boolean hasMore() {
        return pos < limit();
    }

    public int peekTag() {
        // Answers -1 at the end of the current element.
        return hasMore() ? data[pos] & 0xFF : -1;
    }

    public void enterTag(int tag) {
        beginSequence(tag);
    }

    public void exitTag() {
        endSequence();
    }

    /** Returns the next element whole, tag and length included. */
    public byte[] readBytes() {
        int start = pos;
        // header leaves pos after the length, and moving pos to the end makes the copy span header
        // and content.
        pos = header(-1);
        return Arrays.copyOfRange(data, start, pos);
    }

    BigInteger readBigInteger() {
        // The content is big-endian two's complement: 0x00 0xFF reads 255 and 0xFF reads -1.
        return new BigInteger(content(0x02));
    }

    public int readInteger() {
        // Throws ArithmeticException when the value does not fit an int.
        return readBigInteger().intValueExact();
    }

    public byte[] readOctetString() {
        return content(0x04);
    }

    /** Reads a GeneralizedTime or UTCTime as its text. */
    public String readTime() {
        int tag = peekTag();
        // Any tag other than 0x17 (UTCTime) must be 0x18 (GeneralizedTime), or header throws.
        return new String(content(tag == 0x17 ? 0x17 : 0x18), StandardCharsets.US_ASCII);
    }
}
