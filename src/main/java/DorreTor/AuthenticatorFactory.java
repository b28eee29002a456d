package DorreTor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Creates the authenticator of a connection from its AuthScheme (Basic when unset). A Basic
 * authenticator carries the User and Password; the others the OAuthAccessToken as a bearer, when one is set.
 */
public class AuthenticatorFactory {
    public static Authenticator create(ConnectionProperties options) {
        // An empty or unset AuthScheme means Basic.
        String scheme = StringUtil.isNullOrEmpty(options.getProperty("AuthScheme")) ? "Basic" : options.getProperty("AuthScheme");
        String header = null;
        // Basic always gets a header, even when User or Password is unset. Other schemes get one
        // only when OAuthAccessToken is non-empty, and otherwise the header stays null.
        if (scheme.equalsIgnoreCase("Basic")) {
            String user = options.getProperty("User") + ":" + options.getProperty("Password");
            header = "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8));
        } else if (!StringUtil.isNullOrEmpty(options.getProperty("OAuthAccessToken"))) {
            header = "Bearer " + options.getProperty("OAuthAccessToken");
        }
        return new Authenticator(scheme, header);
    }

    public static AuthMode getAuthMode(ConnectionProperties properties) {
        String permissions = properties.getProperty("ProviderPermissions");
        // An unset or empty ProviderPermissions counts as All.
        return StringUtil.isNullOrEmpty(permissions) || permissions.equalsIgnoreCase("All") ? AuthMode.All : AuthMode.Restricted;
    }
}
