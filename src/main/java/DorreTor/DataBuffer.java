package DorreTor;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer: append adds bytes, appendText adds text as UTF-8, clear empties it.
 */
public class DataBuffer {
    protected final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void append(byte[] data) {
        // The whole array is written, and null data fails.
        bytes.write(data, 0, data.length);
    }

    public void appendText(String text) {
        append(EncodingUtil.toUtf8Bytes(text));
    }

    public void clear() {
        // reset only sets the count to zero and keeps the capacity already grown.
        bytes.reset();
    }
}
