package DorreTor;

import java.math.BigInteger;

/**
 * One SingleResponse of an OCSP response: the certificate it is about, its status (0 good,
 * 1 revoked, 2 unknown) and the update times.
 */
class SingleResponse {
    public byte[] issuerNameHash;
    public byte[] issuerKeyHash;
    public BigInteger serialNumber;
    public int certStatus;
    public String thisUpdate;
    public String nextUpdate;

    public void decode(DerReader reader) {
        reader.beginSequence();
        reader.beginSequence(); // CertID
        reader.readBytes(); // hash algorithm
        issuerNameHash = reader.readOctetString();
        issuerKeyHash = reader.readOctetString();
        serialNumber = reader.readBigInteger();
        reader.endSequence();
        // The status is a context tag whose number is the status. For example, 0xA1 & 0x1F = 1,
        // which means revoked.
        certStatus = reader.peekTag() & 0x1F;
        // This skips the whole status element, so any revocation time is not read.
        reader.readBytes();
        thisUpdate = reader.readTime();
        // 160 is 0xA0, the optional explicit [0] that holds nextUpdate. When it is absent,
        // nextUpdate is not assigned.
        if (reader.peekTag() == 160) {
            reader.enterTag(160);
            nextUpdate = reader.readTime();
            reader.exitTag();
        }
        reader.endSequence();
    }
}
