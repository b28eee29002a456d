/*
 * Reads the next whole element, tag and length included, from a DER reader and copies those same
 * bytes into a writer.
 */
package DorreTor;

import java.util.Arrays;

/**
 * One DER element kept as its encoding, written back unchanged.
 */
class EncodedValue {
    public byte[] encoded;

    public void read(DerReader reader) {
        encoded = reader.readBytes();
    }

    public void write(DerWriter writer) {
        writer.writeBytes(encoded);
    }

    /**
     * Two values are equal when their bytes match, and hashCode uses the same bytes, so the pair
     * stays consistent.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof EncodedValue && Arrays.equals(encoded, ((EncodedValue) other).encoded);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encoded);
    }
}
