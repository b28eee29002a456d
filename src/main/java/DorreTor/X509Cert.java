package DorreTor;

import java.util.Vector;

/**
 * One X.509 certificate, kept as its encoding.
 */
class X509Cert extends EncodedValue {
    /** Reads a SEQUENCE OF Certificate. */
    public static void decodeList(DerReader reader, Vector<X509Cert> certificates) {
        reader.beginSequence();
        while (reader.hasMore()) {
            X509Cert cert = new X509Cert();
            cert.read(reader);
            certificates.add(cert);
        }
        reader.endSequence();
    }
}
