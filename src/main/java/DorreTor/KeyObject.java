package DorreTor;

/**
 * A key object: its key bytes and the key format they are read in.
 */
public class KeyObject {
    private int format;
    private byte[] key;

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /** Drops the key; the format stays. */
    public void clear() {
        // Only the reference is dropped; the array's bytes are not overwritten.
        key = null;
    }
}
