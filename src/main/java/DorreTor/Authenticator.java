/*
 * Holds a connection's authentication scheme, fixed at construction, and its Authorization header
 * value, which may be null when no credentials apply and can be replaced later through
 * setAuthorizationHeader.
 */
package DorreTor;

/**
 * Authenticates the connection's requests: the scheme and the Authorization header they carry.
 */
public class Authenticator {
    private final String authScheme;
    private String authorizationHeader;

    public Authenticator(String authScheme, String authorizationHeader) {
        this.authScheme = authScheme;
        this.authorizationHeader = authorizationHeader;
    }

    public String getAuthScheme() {
        return authScheme;
    }

    public String getAuthorizationHeader() {
        return authorizationHeader;
    }

    public void setAuthorizationHeader(String authorizationHeader) {
        this.authorizationHeader = authorizationHeader;
    }
}
