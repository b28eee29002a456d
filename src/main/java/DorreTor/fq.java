package DorreTor;

/**
 * A key object: its key bytes and the key format they are read in.
 */
public class fq {
    private int format;
    private byte[] key;

    public int a() {
        return format;
    }

    public void a(int format) {
        this.format = format;
    }

    /** Drops the key; the format stays. */
    public void c() {
        key = null;
    }
}
