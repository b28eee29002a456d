/*
 * Serializes two ints and three byte arrays into one buffer, in the order firstValue,
 * length-prefixed firstBytes, secondValue, length-prefixed secondBytes and length-prefixed
 * thirdBytes.
 */
package DorreTor;

class SerializedBlock {
    public int firstValue;
    public byte[] firstBytes;
    public int secondValue;
    public byte[] secondBytes;
    public byte[] thirdBytes;

    public byte[] toBytes() {
        FieldWriter f = new FieldWriter();
        f.writeInt(firstValue);
        // A null array is written as length 0 with no bytes, so null and empty arrays encode
        // identically.
        byte bytes[] = firstBytes == null ? new byte[0] : firstBytes;
        f.writeInt(bytes.length);
        if (bytes.length > 0)
            f.writeBytes(bytes);
        f.writeInt(secondValue);
        bytes = secondBytes == null ? new byte[0] : secondBytes;
        f.writeInt(bytes.length);
        if (bytes.length > 0)
            f.writeBytes(bytes);
        bytes = thirdBytes == null ? new byte[0] : thirdBytes;
        f.writeInt(bytes.length);
        if (bytes.length > 0)
            f.writeBytes(bytes);
        return f.toByteArray();
    }

}
