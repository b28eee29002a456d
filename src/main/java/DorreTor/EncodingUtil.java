/*
 * Thin static wrappers over the platform's basic Base64 coder and the UTF-8 charset.
 */
package DorreTor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 and UTF-8 conversions.
 */
class EncodingUtil {
    public static byte[] decodeBase64(String text) {
        // Text that is not valid basic Base64 makes the decoder throw IllegalArgumentException.
        return Base64.getDecoder().decode(text);
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
