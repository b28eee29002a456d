package DorreTor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash object of a signature stream: SHA-1, as its dsa-sha1 signature algorithm takes.
 */
public class SignatureHash {
    private final MessageDigest digest;

    public SignatureHash() {
        // A missing algorithm becomes the unchecked code 508, so constructing a SignatureHash
        // needs no throws clause.
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureStreamException(508, "SHA-1 is not available.");
        }
    }

    /** Starts the hash over. */
    public void reset() {
        digest.reset();
    }
}
