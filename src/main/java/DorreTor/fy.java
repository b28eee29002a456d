package DorreTor;

import java.io.ByteArrayOutputStream;

/**
 * A byte buffer written field by field: l writes an int in four bytes, big-endian, b writes bytes
 * as they are, g gives what was written.
 */
class fy {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void l(int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public void b(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public byte[] g() {
        return out.toByteArray();
    }
}
