package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of a token request: its URL (aa), the client id (ab) and secret (J), how the client
 * authenticates (c: "basic" sends them in the Authorization header, anything else in the form),
 * whether it is a POST (a), and the form values that are secret (ar).
 */
public class oif {
    String authType = "";
    String clientId;
    String clientSecret;
    boolean post;
    String tokenUrl;
    final int timeoutSeconds;
    private final List<String> secrets = new ArrayList<>();

    public oif(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void c(String authType) { this.authType = authType; }

    public void ab(String clientId) { this.clientId = clientId; }

    public void J(String clientSecret) { this.clientSecret = clientSecret; }

    public void a(boolean post) { this.post = post; }

    public void aa(String tokenUrl) { this.tokenUrl = tokenUrl; }

    public List<String> ar() { return secrets; }
}
