package DorreTor;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer: c appends bytes, b appends text as UTF-8, d empties it.
 */
public class pla {
    protected final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void c(byte[] data) {
        bytes.write(data, 0, data.length);
    }

    public void b(String text) {
        c(EncodingUtil.toUtf8Bytes(text));
    }

    public void d() {
        bytes.reset();
    }
}
