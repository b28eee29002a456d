package DorreTor;

/**
 * An X.509 SubjectPublicKeyInfo: the encoded algorithm identifier and the key bits.
 */
class PublicKeyInfo {
    public byte[] algorithm;
    public byte[] keyData;

    public byte[] encode() {
        DerWriter writer = new DerWriter();
        writer.beginSequence();
        // algorithm must already be a DER-encoded AlgorithmIdentifier; it is written verbatim.
        writer.writeBytes(algorithm);
        writer.beginSequence(0x03); // BIT STRING, no unused bits
        // The leading zero is the BIT STRING's unused-bits count, which comes before the key bits.
        writer.writeBytes(new byte[] {0});
        writer.writeBytes(keyData);
        writer.endSequence();
        writer.endSequence();
        return writer.toByteArray();
    }
}
