package DorreTor;

/**
 * Gets an assertion from the chosen identity provider and exchanges it for an OAuth token.
 */
public class SamlTokenAuthenticator implements dte {

    /**
     * Handles OAuth authentication.
     * @param connection the connection link
     * @throws tse
     *  If anything fails in the retrieval process.
     */
    @Override
    public void a(sse connection) throws tse {
        // Get the connection parameter collection
        znb params = (znb) connection.g("connection");
        dmf authScheme = hmf.a(params);

        imf provider = null;
        if (authScheme == dmf.AZURE_AD) {
            xse azureProps = connection.a();
            shf.a(connection.c(), azureProps, false);
            hmf.a(params, azureProps);
            String clientId = azureProps.a("oauthclientid");
            String clientSecret = azureProps.a("oauthclientsecret");
            azureProps.a("client_id", clientId);
            azureProps.a("client_secret", clientSecret);
            azureProps.a("OAuthEndpointVersion", "2.0");
            String scope = azureProps.a("scope");
            // Adds offline_access when it is missing so that a refresh token is returned.
            if (!shf.g(scope, "offline_access", true)) {
                azureProps.a("scope", scope + " offline_access");
            }
            // Keep a grant_type that was passed in
            String grantType = connection.c("grant_type");
            if (!shf.I(grantType)) {
                azureProps.a("grant_type", grantType);
            }
            // Use Azure AD authentication
            provider = new jmf(azureProps, false);
        } else if (authScheme == dmf.SAP_IAS) {
            xse iasProps = connection.a();
            shf.a(connection.c(), iasProps, false);
            hmf.a(params, iasProps);
            iasProps.a("grantType", connection.c("grantType"));

            provider = new omf(iasProps);
        }

        if (provider == null) {
            // Only AZURE_AD and SAP_IAS are handled; every other scheme ends here.
            throw mof.a(327683, onb.OAUTH,
                    "The chosen AuthScheme or Identity Provider is not supported.",
                    new Object[0]);
        }

        xse rs = requestSamlToken(params, provider.a(connection));

        xse props = connection.e();
        // Store the access token and expiration
        props.a("oauthaccesstoken", rs.a("access_token"));
        // A missing or unreadable expires_in gives -1, which turns expiry off and clears the
        // refresh token.
        long expires = shf.a(rs.a("expires_in"), -1);
        // expires == -1 == disabled
        if (expires == -1) {
            props.a("expiresin", "-1");
            props.a("oauthrefreshtoken", (String) null);
        } else {
            long cp = shf.a(provider.b(),
                    -1);
            // The lower expiry wins: a token value of 3600 with a provider limit of 1800 stores
            // 1800.
            if (cp == -1 || expires < cp) {
                props.a("expiresin", shf.a(expires));
            } else {
                // Cap the expiration with the provider's value
                props.a("expiresin", provider.b());
            }
            // Store the refresh token
            props.a("oauthrefreshtoken", provider.a());
        }

        connection.f();
    }

    private xse requestSamlToken(znb connection, String assertionMessage)
            throws tse {
        // The URL is checked only for form here; the token endpoint is the host plus a fixed path.
        String url = connection.a("url");
        try {
            // Check the URL
            new rhf(url);
        } catch (Exception e) {
            throw lgb.a(e, onb.OAUTH);
        }
        String hostAddress = shf
                .e(url, true);
        String accessTokenUrl = hostAddress + "/sap/bc/sec/oauth2/token";
        final String clientId = connection.a("oauthclientid");
        final String clientSecret = connection
                .a("oauthclientsecret");

        // Both the client id and the secret are needed, or the method throws 196611.
        if (!shf.I(clientId)
                && !shf.I(clientSecret)) {
            oif oAuthSettings = qvb.a((twb) connection);
            oAuthSettings.c("basic");
            oAuthSettings.ab(clientId);
            oAuthSettings.J(clientSecret);
            oAuthSettings.a(true);
            oAuthSettings.ar().add("assertion");
            oAuthSettings.aa(accessTokenUrl);
            cif keys = new cif(oAuthSettings);
            String scope = connection.a("scope");
            keys.a("client_id", clientId);
            keys.a("grant_type",
                    "urn:ietf:params:oauth:grant-type:saml2-bearer");
            keys.a("assertion",
                    assertionMessage);
            if (!shf.I(scope)) {
                keys.a("scope", scope);
            }
            iif support = new iif();
            String request = support.c(keys);

            enf client = new enf(new msc().b());
            // The callback keeps the token response
            SamlTokenCallback cb = new SamlTokenCallback();
            client.a(cb);
            client.g("/json");
            client.f(request);
            // No response stored by the callback means the exchange failed.
            if (cb.getAccessToken() == null) {
                throw mof.a(196612,
                        onb.OAUTH,
                        "Failed to retrieve an access token from the SAML assertion.",
                        new Object[0]);
            }
            return cb.getAccessToken();
        }

        throw mof.a(196611,
                "Either OAuthClientID or OAuthClientSecret is missing from the connection properties.",
                new Object[0]);
    }

    @Override
    public String a() {
        return "";
    }

    /**
     * OAuth token response callback
     */
    final static class SamlTokenCallback implements wmf {

        private xse response;

        private SamlTokenCallback() {
        }

        @Override
        public void b_(sse connection) throws tse {
            response = connection.e();
        }

        public xse getAccessToken() {
            return response;
        }

    }

}
