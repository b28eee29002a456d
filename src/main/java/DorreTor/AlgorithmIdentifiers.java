package DorreTor;

/**
 * DER AlgorithmIdentifiers of the algorithms known by name.
 */
class AlgorithmIdentifiers {
    /** Returns the encoded AlgorithmIdentifier (RFC 8410: the OID alone) for Ed25519 or Ed448. */
    public static byte[] forName(String name) {
        // A null name matches neither branch and throws with code 448.
        int arc;
        if ("Ed25519".equalsIgnoreCase(name)) {
            arc = 112;
        } else if ("Ed448".equalsIgnoreCase(name)) {
            arc = 113;
        } else {
            throw new ComponentException(448, "Unknown algorithm: " + name);
        }
        // 0x05 counts the OID tag, its length byte and its 3 content bytes. The arc must stay
        // below 128 so that it fits in one byte.
        return new byte[] {0x30, 0x05, 0x06, 0x03, 0x2B, 0x65, (byte) arc};
    }
}
