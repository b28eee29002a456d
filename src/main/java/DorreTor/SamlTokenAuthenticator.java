/*
 * Authenticates in two stages: an identity provider chosen from the connection settings (Azure AD
 * or SAP IAS) issues a token, and requestSamlToken exchanges that token as a SAML2 bearer
 * assertion at the host's /sap/bc/sec/oauth2/token endpoint. authenticate then stores the access
 * token, expiry and refresh token in the context result and calls complete(). The token response
 * is received through SamlTokenCallback.
 */
package DorreTor;

public class SamlTokenAuthenticator implements CallAuthenticator {

    /**
     * Handles OAuth authentication.
     * @param connection the connection link
     * @throws DataException
     *  If anything fails in the retrieval process.
     */
    @Override
    public void authenticate(CallContext connection) throws DataException {
        // Get the connection parameter collection
        ConnectionProperties params = (ConnectionProperties) connection.getProperty("connection");
        // Any scheme other than the two handled below leaves provider null and ends in the
        // unsupported-scheme error.
        IdentityProvider authScheme = IdentityProviderSettings.providerOf(params);

        OAuthProviderBase provider = null;
        if (authScheme == IdentityProvider.AZURE_AD) {
            ValueMap azureProps = connection.createValues();
            // Connection parameters are merged in first, then the settings from the connection
            // properties are copied in.
            StringUtil.merge(connection.getParameters(), azureProps, false);
            IdentityProviderSettings.copySettings(params, azureProps);
            String clientId = azureProps.get("oauthclientid");
            String clientSecret = azureProps.get("oauthclientsecret");
            // The OAuth client id and secret are also stored under the keys client_id and
            // client_secret.
            azureProps.set("client_id", clientId);
            azureProps.set("client_secret", clientSecret);
            azureProps.set("OAuthEndpointVersion", "2.0");
            String scope = azureProps.get("scope");
            // A scope without offline_access gets it appended, so "openid" becomes "openid
            // offline_access".
            if (!StringUtil.contains(scope, "offline_access", true)) {
                azureProps.set("scope", scope + " offline_access");
            }
            // Keep a grant_type that was passed in
            String grantType = connection.getParameter("grant_type");
            if (!StringUtil.isNullOrEmpty(grantType)) {
                azureProps.set("grant_type", grantType);
            }
            // Use Azure AD authentication
            provider = new AzureAdOAuthProvider(azureProps, false);
        } else if (authScheme == IdentityProvider.SAP_IAS) {
            ValueMap iasProps = connection.createValues();
            StringUtil.merge(connection.getParameters(), iasProps, false);
            IdentityProviderSettings.copySettings(params, iasProps);
            // IAS takes the camel-case grantType parameter, while the Azure branch uses
            // grant_type.
            iasProps.set("grantType", connection.getParameter("grantType"));

            provider = new SapIasOAuthProvider(iasProps);
        }

        if (provider == null) {
            throw ErrorFactory.create(327683, ErrorCategory.OAUTH,
                    "The chosen AuthScheme or Identity Provider is not supported.",
                    new Object[0]);
        }

        // The provider's token becomes the assertion; requestSamlToken throws when the exchange
        // yields no response.
        ValueMap rs = requestSamlToken(params, provider.requestToken(connection));

        ValueMap props = connection.getResult();
        // Store the access token and expiration
        props.set("oauthaccesstoken", rs.get("access_token"));
        // expires_in is read with -1 as its fallback; -1 stores "-1" and clears the refresh token.
        long expires = StringUtil.toLong(rs.get("expires_in"), -1);
        // expires == -1 == disabled
        if (expires == -1) {
            props.set("expiresin", "-1");
            props.set("oauthrefreshtoken", null);
        } else {
            long cp = StringUtil.toLong(provider.getExpiresIn(),
                    -1);
            // Otherwise the shorter lifetime is kept, unless the provider's is -1. Example: a
            // response of 3600 with a provider value of 1800 stores "1800", while 600 with 1800
            // stores "600".
            if (cp == -1 || expires < cp) {
                props.set("expiresin", StringUtil.toText(expires));
            } else {
                // Cap the expiration with the provider's value
                props.set("expiresin", provider.getExpiresIn());
            }
            // Store the refresh token
            props.set("oauthrefreshtoken", provider.getRefreshToken());
        }

        // Called only after the token values are stored in the result.
        connection.complete();
    }

    private ValueMap requestSamlToken(ConnectionProperties connection, String assertionMessage)
            throws DataException {
        // The url is parsed first, so a malformed value fails as an OAUTH-category error before
        // any request is sent.
        String url = connection.getProperty("url");
        try {
            // Check the URL
            new UrlParts(url);
        } catch (Exception e) {
            throw ExceptionHelper.wrapWithCategory(e, ErrorCategory.OAUTH);
        }
        String hostAddress = StringUtil
                .getHostAddress(url, true);
        String accessTokenUrl = hostAddress + "/sap/bc/sec/oauth2/token";
        final String clientId = connection.getProperty("oauthclientid");
        final String clientSecret = connection
                .getProperty("oauthclientsecret");

        // Both client id and secret are required; if either is null or empty, the method falls
        // through to the missing-credentials error at its end.
        if (!StringUtil.isNullOrEmpty(clientId)
                && !StringUtil.isNullOrEmpty(clientSecret)) {
            TokenRequestSettings oAuthSettings = RequestSettings.tokenSettings(connection);
            oAuthSettings.setAuthType("basic");
            oAuthSettings.setClientId(clientId);
            oAuthSettings.setClientSecret(clientSecret);
            oAuthSettings.setPost(true);
            oAuthSettings.getSecrets().add("assertion");
            oAuthSettings.setTokenUrl(accessTokenUrl);
            TokenRequestForm keys = new TokenRequestForm(oAuthSettings);
            String scope = connection.getProperty("scope");
            keys.add("client_id", clientId);
            keys.add("grant_type",
                    "urn:ietf:params:oauth:grant-type:saml2-bearer");
            keys.add("assertion",
                    assertionMessage);
            // scope is sent only when it is non-empty.
            if (!StringUtil.isNullOrEmpty(scope)) {
                keys.add("scope", scope);
            }
            TokenRequestWriter support = new TokenRequestWriter();
            String request = support.write(keys);

            TokenClient client = new TokenClient(new HttpClientFactory().create());
            // The callback keeps the token response
            SamlTokenCallback cb = new SamlTokenCallback();
            client.setCallback(cb);
            client.setPath("/json");
            client.send(request);
            // A null response from the callback means no token response arrived, which raises an
            // error instead of returning.
            if (cb.getAccessToken() == null) {
                throw ErrorFactory.create(196612,
                        ErrorCategory.OAUTH,
                        "Failed to retrieve an access token from the SAML assertion.",
                        new Object[0]);
            }
            return cb.getAccessToken();
        }

        throw ErrorFactory.create(196611,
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
    final static class SamlTokenCallback implements TokenCallback {

        /**
         * Set by onToken to the context's result; getAccessToken returns this whole map, not only
         * the token.
         */
        private ValueMap response;

        private SamlTokenCallback() {
        }

        @Override
        public void onToken(CallContext connection) throws DataException {
            response = connection.getResult();
        }

        public ValueMap getAccessToken() {
            return response;
        }

    }

}
