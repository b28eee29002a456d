package DorreTor;

/**
 * Base of the OAuth providers. requestToken configures the endpoints, prepares the request, posts
 * the form to tokenUrl and reads the token, its expiry and its refresh token from the JSON answer.
 * The form holds each "param:" value under its name, the grant_type of the grant type (unless a
 * param gives it), the client id and secret, and the scope. A failed answer raises the text at the
 * error paths the provider set.
 */
public abstract class OAuthProviderBase {
    protected final ValueMap values;
    protected String tokenUrl;
    protected String refreshUrl;
    protected String authorizationUrl;
    protected String oauthVersion;
    protected boolean useDefaultCallback;
    protected String grantType;
    private String expiresIn;
    private String refreshToken;

    protected OAuthProviderBase(ValueMap values) {
        this.values = values;
    }

    /** Takes OAuthAccessTokenURL and OAuthAuthorizationURL from the values. */
    protected void configureEndpoints(CallContext request, ValueMap baseEndpoints) throws DataException {
        tokenUrl = baseEndpoints.get("OAuthAccessTokenURL");
        // refreshUrl starts equal to tokenUrl.
        refreshUrl = tokenUrl;
        authorizationUrl = baseEndpoints.get("OAuthAuthorizationURL");
    }

    /** Takes the grant type from the values. */
    protected void prepareRequest(CallContext request, ValueMap endpoint) throws DataException {
        grantType = endpoint.get("grantType");
    }

    public String requestToken(CallContext request) throws DataException {
        // Endpoints are configured before the request is prepared, and both run before tokenUrl
        // and grantType are read below.
        configureEndpoints(request, values);
        prepareRequest(request, values);
        ConnectionProperties connection = (ConnectionProperties) request.getProperty("connection");
        TokenRequestSettings settings = RequestSettings.tokenSettings(connection);
        settings.setAuthType(values.get("authScheme"));
        settings.setClientId(values.get("client_id"));
        settings.setClientSecret(values.get("client_secret"));
        settings.setPost(true);
        settings.setTokenUrl(tokenUrl);
        TokenRequestForm form = new TokenRequestForm(settings);
        // An explicit param:grant_type skips this whole block, so no username, password, code or
        // refresh token is added either.
        if (values.get("param:grant_type") == null) {
            String grant = StringUtil.normalizeKey(grantType);
            // code, password and refresh map to their OAuth grant names. Any other key becomes
            // client_credentials.
            form.add("grant_type", grant.equals("code") ? "authorization_code" : grant.equals("password") ? "password"
                : grant.equals("refresh") ? "refresh_token" : "client_credentials");
            if (grant.equals("password")) {
                form.add("username", String.valueOf(connection.getProperty("User")));
                form.add("password", String.valueOf(connection.getProperty("Password")));
            } else if (grant.equals("code")) {
                form.add("code", String.valueOf(connection.getProperty("OAuthVerifier")));
            } else if (grant.equals("refresh")) {
                form.add("refresh_token", String.valueOf(connection.getProperty("OAuthRefreshToken")));
            }
        }
        for (String name : values.names()) {
            // The prefix match ignores case. The name after the six-character prefix is sent as
            // written, so PARAM:audience sends audience.
            if (name.toLowerCase().startsWith("param:")) {
                form.add(name.substring(6), values.get(name));
            }
        }
        // With the basic scheme, client id, secret and scope stay out of the form. The settings
        // still carry the id and secret.
        if (!"basic".equalsIgnoreCase(values.get("authScheme"))) {
            for (String name : new String[] {"client_id", "client_secret", "scope"}) {
                if (!StringUtil.isEmpty(values.get(name))) {
                    form.add(name, values.get(name));
                }
            }
        }
        ValueMap answer = new TokenClient(new HttpClientFactory().create()).send(new TokenRequestWriter().write(form));
        // The status must be exactly 200 and an access_token must be present.
        if (!"200".equals(answer.get("status")) || answer.get("access_token") == null) {
            StringBuilder error = new StringBuilder();
            String paths = values.get("errorpaths");
            // Only the last segment of each path names the answer key, so /json/error reads error.
            // Texts that are found are joined with ': '.
            for (String path : StringUtil.isEmpty(paths) ? new String[] {"/json/error"} : paths.split(",")) {
                String text = answer.get(path.substring(path.lastIndexOf('/') + 1));
                if (text != null) {
                    error.append(error.length() == 0 ? "" : ": ").append(text);
                }
            }
            throw ErrorFactory.create(196612, ErrorCategory.OAUTH, "The token request failed: {0}", error.toString());
        }
        // Set only on success, so a failed request leaves the earlier expiry and refresh token in
        // place.
        expiresIn = answer.get("expires_in");
        refreshToken = answer.get("refresh_token");
        return answer.get("access_token");
    }

    /** The token's lifetime in seconds, as the answer gave it. */
    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
