package DorreTor;

import java.io.ByteArrayOutputStream;

/**
 * A byte buffer written field by field: writeInt writes an int in four bytes, big-endian,
 * writeBytes writes bytes as they are, toByteArray gives what was written.
 */
class FieldWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeInt(int value) {
        // ByteArrayOutputStream.write keeps only the low eight bits, so each shift picks out one
        // byte. For example, 0x01020304 writes 01 02 03 04.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public void writeBytes(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
