/*
 * The setters store their values as named entries in the inherited ComponentSettings store. Each
 * write reads the HashAlgorithm entry back, hashes the segment's text as UTF-8 in one pass, and
 * reports the result at once, so nothing carries over from one write to the next.
 */
package DorreTor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Hashes what is written to it with the set hash algorithm (SHA256, SHA1, ...) and reports each
 * digest, in lowercase hex, to its callback as onPair(algorithm, digest).
 */
public class DigestComponent extends ComponentSettings {
    private final DigestCallback callback;
    private final Object host;

    public DigestComponent(DigestCallback callback, Object host) {
        this.callback = callback;
        this.host = host;
    }

    public void setSecure(boolean value) { put("Secure", value); }

    public void setMode(int value) { put("Mode", value); }

    public void setVerify(boolean value) { put("Verify", value); }

    public void setLabel(String value) { put("Label", value); }

    public void setOffset(int value) { put("Offset", value); }

    public void setVersion(int value) { put("Version", value); }

    public void setContext(String value) { put("Context", value); }

    public void setHashAlgorithm(String value) { put("HashAlgorithm", value); }

    public void setFormat(int value) { put("Format", value); }

    public void setRetries(int value) { put("Retries", value); }

    public void setTimeout(int value) { put("Timeout", value); }

    public void setEncoding(String value) { put("Encoding", value); }

    public void write(DataSegment segment) {
        // The setting is read on every call, so changing it between writes changes the algorithm
        // used for the next digest.
        String algorithm = get("HashAlgorithm");
        byte[] digest;
        try {
            // The regex inserts a hyphen after a leading SHA that is directly followed by a digit,
            // ignoring case, so SHA256 becomes SHA-256 and SHA1 becomes SHA-1, while SHA-512 or
            // MD5 pass through unchanged.
            digest = MessageDigest.getInstance(algorithm.replaceFirst("(?i)^SHA(?=\\d)", "SHA-"))
                .digest(EncodingUtil.toUtf8Bytes(segment.text));
        } catch (NoSuchAlgorithmException e) {
            // An algorithm the platform does not know becomes a ProcessingException with code 103
            // that names the algorithm as it was set.
            throw new ProcessingException(103, "Unsupported hash algorithm: " + algorithm);
        }
        // The callback receives the setting's own spelling, for example SHA256, not the hyphenated
        // name passed to MessageDigest.
        callback.onPair(algorithm, HexFormat.of().formatHex(digest));
    }
}
