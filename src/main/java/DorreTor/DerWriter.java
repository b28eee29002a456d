package DorreTor;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes DER: each begin call opens an element whose definite length is written when it ends.
 */
class DerWriter {
    /**
     * Each open element buffers its content here until it ends. The tag stack runs in step with
     * this one.
     */
    private final Deque<ByteArrayOutputStream> open = new ArrayDeque<>();
    private final Deque<Integer> tags = new ArrayDeque<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private ByteArrayOutputStream current() {
        // With no element open, writes go straight to the output.
        return open.isEmpty() ? out : open.peek();
    }

    public void beginSequence() {
        beginSequence(0x30);
    }

    /** Opens an element with the given tag. */
    public void beginSequence(int tag) {
        tags.push(tag);
        open.push(new ByteArrayOutputStream());
    }

    public void endSequence() {
        byte[] content = open.pop().toByteArray();
        ByteArrayOutputStream target = current();
        target.write(tags.pop());
        int length = content.length;
        if (length < 0x80) {
            target.write(length);
        } else {
            // This is the number of bytes the length needs. For example, 300 needs 9 bits, so 2
            // bytes, written as 0x82 0x01 0x2C.
            int count = (32 - Integer.numberOfLeadingZeros(length) + 7) / 8;
            target.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                // write keeps only the low 8 bits of the shifted value.
                target.write(length >>> (8 * i));
            }
        }
        target.write(content, 0, length);
    }

    /** Writes bytes that are already DER as they are. */
    public void writeBytes(byte[] bytes) {
        current().write(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        // Holds only top-level elements that have ended. Elements still open are left out.
        return out.toByteArray();
    }
}
