/*
 * Builds the text TokenClient.send parses: method and URL, an optional Basic Authorization line, a
 * Timeout line, the form content type, a blank line, then the form values URL-encoded in insertion
 * order.
 */
package DorreTor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Writes a token request as HTTP text: the request line, the headers, an empty line and the form.
 */
public class TokenRequestWriter {
    public String write(TokenRequestForm keys) {
        TokenRequestSettings settings = keys.settings;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : keys.values.entrySet()) {
            // Puts & only between pairs; scope=a b after grant_type=x gives
            // grant_type=x&scope=a+b.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        StringBuilder request = new StringBuilder(settings.post ? "POST " : "GET ").append(settings.tokenUrl).append('\n');
        // Only "basic", in any letter case, writes the id and secret as Base64 of id:secret; other
        // auth types write no Authorization line.
        if ("basic".equalsIgnoreCase(settings.authType)) {
            String credentials = settings.clientId + ":" + settings.clientSecret;
            request.append("Authorization: Basic ")
                .append(Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))).append('\n');
        }
        request.append("Timeout: ").append(settings.timeoutSeconds).append('\n');
        return request.append("Content-Type: application/x-www-form-urlencoded\n\n").append(form).toString();
    }
}
