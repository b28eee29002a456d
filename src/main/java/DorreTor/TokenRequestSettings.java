package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a token request: its URL, the client id and secret, how the client authenticates
 * ("basic" sends them in the Authorization header, anything else in the form), whether it is a
 * POST, and the form values that are secret.
 */
public class TokenRequestSettings {
    /**
     * The empty default is not "basic", so the Authorization header is left out.
     */
    String authType = "";
    String clientId;
    String clientSecret;
    boolean post;
    String tokenUrl;
    /**
     * Written into the request as its Timeout line.
     */
    final int timeoutSeconds;
    private final List<String> secrets = new ArrayList<>();

    public TokenRequestSettings(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setAuthType(String authType) { this.authType = authType; }

    public void setClientId(String clientId) { this.clientId = clientId; }

    public void setClientSecret(String clientSecret) { this.clientSecret = clientSecret; }

    public void setPost(boolean post) { this.post = post; }

    public void setTokenUrl(String tokenUrl) { this.tokenUrl = tokenUrl; }

    /**
     * The live list, so callers add their secrets to it directly.
     */
    public List<String> getSecrets() { return secrets; }
}
