/*
 * Sets up OAuth 2.0 against an SAP IAS tenant. configureEndpoints derives the token, refresh and
 * authorization URLs from SAPIASBaseUrl. prepareRequest then copies the client credentials,
 * resolves and checks the grant type, and sets the parameters for each grant. SAML2 is sent as a
 * client-style request that carries a token-exchange grant for the given access token, Code turns
 * on PKCE, and the OIDC client scheme requires a Resource. resolveGrantType tries, in order, the
 * request parameter, the endpoint value, the auth-scheme table and the oauthgranttype property.
 */
package DorreTor;

import java.util.Hashtable;

public class SapIasOAuthProvider extends OAuthProviderBase {
    private static final String[] errorPaths = {"/json/error", "/json/error_description"};
    /**
     * prepareRequest rejects any resolved grant type that is not in this list.
     */
    private static final String[] grantTypes = {"Code", "Password", "Client", "SAML2", "Refresh"};
    /**
     * Keys are stored through normalizeKey, so lookups must normalize too, as resolveGrantType
     * does; both client schemes map to "Client".
     */
    public static final Hashtable<String, String> authSchemeToGrantType = new Hashtable<>();

    public SapIasOAuthProvider(ValueMap values) {
        super(values);
    }

    static {
        authSchemeToGrantType.put(StringUtil.normalizeKey("SAPIAS"), "Code");
        authSchemeToGrantType.put(StringUtil.normalizeKey("SAPIASPassword"), "Password");
        authSchemeToGrantType.put(StringUtil.normalizeKey("SAPIASClient"), "Client");
        authSchemeToGrantType.put(StringUtil.normalizeKey("SAPIASOIDCClient"), "Client");
    }

    @Override
    protected void configureEndpoints(CallContext request, ValueMap baseEndpoints) throws DataException {
        super.configureEndpoints(request, baseEndpoints);
        ConnectionProperties connection = (ConnectionProperties) request.getProperty("connection");

        // The base URL is resolved before any URL is built, and resolution throws when no base URL
        // is configured.
        String baseUrl = resolveBaseUrl(connection, baseEndpoints);
        baseEndpoints.set("SAPIASBaseUrl", baseUrl);

        // The token and refresh requests use the same {base}/oauth2/token endpoint.
        tokenUrl = StringUtil.format("{0}/oauth2/token", baseUrl);
        refreshUrl = StringUtil.format("{0}/oauth2/token", baseUrl);
        authorizationUrl = StringUtil.format("{0}/oauth2/authorize", baseUrl);
        oauthVersion = "2.0";
    }

    @Override
    protected void prepareRequest(CallContext request, ValueMap endpoint) throws DataException {
        // The credentials are copied before super.prepareRequest, so the base class already sees
        // client_id and client_secret.
        endpoint.set("client_id", endpoint.get("oauthclientid"));
        endpoint.set("client_secret", endpoint.get("oauthclientsecret"));
        super.prepareRequest(request, endpoint);
        ConnectionProperties connection = (ConnectionProperties) request.getProperty("connection");

        boolean oidcClientName = StringUtil.equalsIgnoreCase(connection.getProperty("authScheme"), "SAPIASOIDCClient");
        // An empty scope defaults to offline_access, except under the OIDC client scheme.
        if (!oidcClientName && StringUtil.isEmpty(endpoint.get("scope")))
            endpoint.set("scope", "offline_access");

        // Reads iscdataapp first; if that is not set, it reads the second property, and if neither
        // is set, it defaults to true.
        useDefaultCallback = StringUtil.toBoolean(endpoint.get("iscdataapp"), StringUtil.toBoolean(endpoint.get("UseCDataCallback"), true));

        grantType = resolveGrantType(request, endpoint);
        StringUtil.setPaths(endpoint, errorPaths, new String[0]);
        // The check runs on the resolved value, before SAML2 is rewritten to Client below.
        if (!StringUtil.contains(grantTypes, grantType, true))
            throw ErrorFactory.create(196614, ErrorCategory.OAUTH, "GrantType should be set to one of these values: {0}.", StringUtil.join(", ", grantTypes));

        // An opaque token format is requested unless the OIDC client scheme or the SAML2 grant is
        // in use.
        if (!oidcClientName && !StringUtil.equalsIgnoreCase(grantType, "SAML2"))
            endpoint.set("param:token_format", "opaque");

        endpoint.set("authScheme", "none");
        if (StringUtil.equalsIgnoreCase(grantType, "SAML2")) {
            String OAuthAccessToken = endpoint.get("OAuthAccessToken");
            if (StringUtil.isEmpty(OAuthAccessToken))
                throw ErrorFactory.create(327683, "'{0}' connection property is required.", "OAuthAccessToken");

            // The grant type is changed to Client, so the base flow sends a client-style request
            // while param:grant_type carries the token-exchange grant.
            grantType = "Client";
            endpoint.set("param:grant_type", "urn:ietf:params:oauth:grant-type:token-exchange");
            endpoint.set("param:requested_token_type", "urn:ietf:params:oauth:token-type:saml2");
            endpoint.set("param:subject_token_type", "urn:ietf:params:oauth:token-type:access_token");
            endpoint.set("param:subject_token", OAuthAccessToken);

            // Resource is taken from the endpoint first, then from the connection, and is left out
            // when both are empty.
            String Resource = StringUtil.firstNonEmpty(endpoint.get("resource"), connection.getProperty("Resource"));
            if (!StringUtil.isEmpty(Resource))
                endpoint.set("param:resource", Resource);

            endpoint.set("include_callback_url", "false");
        }
        else if (StringUtil.equalsIgnoreCase(grantType, "Code")) {
            endpoint.set("UsePKCE", "true");
            // Resets the value to exactly "Code", so a resolved "code" ends up in its canonical
            // case.
            grantType = "Code";
        }
        else if (oidcClientName) {
            String Resource = connection.getProperty("Resource");
            if (StringUtil.isEmpty(Resource))
                throw ErrorFactory.create(327683, "'{0}' connection property is required.", "Resource");

            endpoint.set("param:resource", Resource);
            endpoint.set("include_callback_url", "false");
        }
    }

    public static String resolveGrantType(CallContext request, ValueMap endpoint) throws DataException {
        String grantType = StringUtil.firstNonEmpty(request.getParameter("grantType"), endpoint.get("grantType"));
        if (!StringUtil.isEmpty(grantType))
            return grantType;

        ConnectionProperties connection = (ConnectionProperties) request.getProperty("connection");
        // Normalized in the same way as the table's keys, so differences in spelling that
        // normalizeKey absorbs still match.
        String authScheme = StringUtil.normalizeKey(connection.getProperty("authScheme"));
        if (authSchemeToGrantType.containsKey(authScheme))
            return authSchemeToGrantType.get(authScheme);

        String oauthgranttype = connection.getProperty("oauthgranttype");
        if (!StringUtil.isEmpty(oauthgranttype))
            return oauthgranttype;

        // Thrown only when no source gives a grant type.
        throw ErrorFactory.create(196614, ErrorCategory.OAUTH, "Could not resolve grant type for the '{0}' AuthScheme.", authScheme);
    }

    private static String resolveBaseUrl(ConnectionProperties connection, ValueMap endpoint) throws DataException {
        String endpointUrl = StringUtil.firstNonEmpty(endpoint.get("SAPIASBaseUrl"), connection.getProperty("SAPIASBaseUrl"));
        if (StringUtil.isEmpty(endpointUrl))
            throw ErrorFactory.create(327683, "'{0}' connection property is required.", "SAPIASBaseUrl");

        if (!endpointUrl.startsWith("https://") && !endpointUrl.startsWith("http://"))
            endpointUrl = "https://" + endpointUrl;

        return StringUtil.normalizeUrl(endpointUrl, true);
    }
}
