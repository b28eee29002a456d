package DorreTor;

import javax.security.auth.x500.X500Principal;

/**
 * An X.500 name, read from its DER encoding.
 */
class DistinguishedName extends EncodedValue {
    public String name;

    public void decode(DerReader reader) {
        read(reader);
        // name holds the RFC 2253 string form, and encoded keeps the whole element.
        name = new X500Principal(encoded).getName();
    }
}
