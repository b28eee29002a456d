package DorreTor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash object of a signature stream: SHA-1, as its dsa-sha1 signature algorithm takes.
 */
public class lbb {
    private final MessageDigest digest;

    public lbb() {
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new vla(508, "SHA-1 is not available.");
        }
    }

    /** Starts the hash over. */
    public void d() {
        digest.reset();
    }
}
