package DorreTor;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptographic helpers on the JDK's providers.
 */
class CryptoUtil {
    /** The HMAC of data under key; algorithm names such as HMACSHA256 are taken in any case. */
    public static byte[] hmac(String algorithm, byte[] key, byte[] data) throws GeneralSecurityException {
        // An unknown name throws NoSuchAlgorithmException.
        Mac mac = Mac.getInstance(algorithm);
        // The key is labelled with the same algorithm name the Mac was created with.
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }
}
