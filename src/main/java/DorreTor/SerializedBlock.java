package DorreTor;

/**
 * Writes each field in order; every byte array has a length in front and is written as empty when
 * null.
 */
class SerializedBlock {
    public int firstValue;
    public byte[] firstBytes;
    public int secondValue;
    public byte[] secondBytes;
    public byte[] thirdBytes;

    public byte[] toBytes() {
        fy f = new fy();
        f.l(firstValue);
        byte bytes[] = firstBytes == null ? new byte[0] : firstBytes;
        // The length is always written, so a null array still takes up a zero length field.
        f.l(bytes.length);
        if (bytes.length > 0)
            f.b(bytes);
        f.l(secondValue);
        bytes = secondBytes == null ? new byte[0] : secondBytes;
        f.l(bytes.length);
        if (bytes.length > 0)
            f.b(bytes);
        bytes = thirdBytes == null ? new byte[0] : thirdBytes;
        f.l(bytes.length);
        if (bytes.length > 0)
            f.b(bytes);
        return f.g();
    }

}
