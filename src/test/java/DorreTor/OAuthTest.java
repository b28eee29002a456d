/*
 * Tests OAuth against the local service that ByDesignStandIn starts: SapIasOAuthProvider builds
 * endpoints, picks a grant type and prepares request parameters, and SamlTokenAuthenticator
 * exchanges a token for one the service accepts. Helpers build a CallContext whose connection
 * properties come from key/value pairs, and ValueMaps from the same kind of pairs. The token
 * lifetime set on ByDesignStandIn is static state shared by all tests, so the test that changes it
 * puts it back to 1800 in a finally block. Failures are checked through the code or category that
 * DataException carries.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.ByDesignStandIn;

class OAuthTest {

    @BeforeAll
    static void startStandIn() throws Exception {
        ByDesignStandIn.start();
    }

    /**
     * Arguments go in key/value pairs; an odd count fails on the missing value, and a repeated key
     * keeps its last value.
     */
    private static CallContext call(String... properties) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < properties.length; i += 2) {
            map.put(properties[i], properties[i + 1]);
        }
        CallContext context = new CallContext();
        context.setProperty("connection", new ConnectionProperties(map));
        return context;
    }

    private static ValueMap values(String... pairs) {
        ValueMap values = new ValueMap();
        for (int i = 0; i < pairs.length; i += 2) {
            values.set(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    private static int code(org.junit.jupiter.api.function.Executable call) {
        return assertThrows(DataException.class, call).getCode();
    }

    @Test
    void iasEndpointsComeFromTheBaseUrl() throws DataException {
        SapIasOAuthProvider provider = new SapIasOAuthProvider(new ValueMap());
        ValueMap endpoints = values("SAPIASBaseUrl", "tenant.example.com/");
        provider.configureEndpoints(call(), endpoints);
        assertEquals("https://tenant.example.com/oauth2/token", provider.tokenUrl);
        assertEquals("https://tenant.example.com/oauth2/authorize", provider.authorizationUrl);
        assertEquals("https://tenant.example.com", endpoints.get("SAPIASBaseUrl"));

        // With no base URL in the values, the connection property is used, keeping an http scheme
        // and any path; with neither, 327683 is thrown.
        provider.configureEndpoints(call("SAPIASBaseUrl", "http://ias.local/x"), new ValueMap());
        assertEquals("http://ias.local/x/oauth2/token", provider.refreshUrl);
        assertEquals(327683, code(() -> provider.configureEndpoints(call(), new ValueMap())));
    }

    @Test
    void grantTypeIsResolvedInOrder() throws DataException {
        // The request's grantType parameter wins over the values map and over OAuthGrantType; then
        // the values map, then a password AuthScheme (with or without underscores), then
        // OAuthGrantType; with none of them, 196614 is thrown.
        CallContext request = call("AuthScheme", "SAPIASPassword", "OAuthGrantType", "Refresh");
        request.setParameter("grantType", "SAML2");
        assertEquals("SAML2", SapIasOAuthProvider.resolveGrantType(request, values("grantType", "Code")));
        assertEquals("Code", SapIasOAuthProvider.resolveGrantType(call("AuthScheme", "SAPIASPassword"), values("grantType", "Code")));
        assertEquals("Password", SapIasOAuthProvider.resolveGrantType(call("AuthScheme", "SAP_IAS_Password"), new ValueMap()));
        assertEquals("Refresh", SapIasOAuthProvider.resolveGrantType(call("AuthScheme", "Other", "OAuthGrantType", "Refresh"), new ValueMap()));
        assertEquals(196614, code(() -> SapIasOAuthProvider.resolveGrantType(call("AuthScheme", "Other"), new ValueMap())));
        // A grant type prepareRequest has no case for, such as Implicit, is refused with the same
        // code.
        assertEquals(196614, code(() -> new SapIasOAuthProvider(new ValueMap())
            .prepareRequest(call(), values("grantType", "Implicit"))));
    }

    @Test
    void eachGrantPreparesItsParameters() throws DataException {
        SapIasOAuthProvider provider = new SapIasOAuthProvider(new ValueMap());
        ValueMap saml = values("grantType", "SAML2", "oauthclientid", "c", "OAuthAccessToken", "subject");
        // SAML2 is run as a Client grant: the client id is copied, the token-exchange grant type
        // is set, OAuthAccessToken becomes the subject token, the connection's Resource is passed
        // on, scope defaults to offline_access, and no token format is set.
        provider.prepareRequest(call("Resource", "urn:byd"), saml);
        assertEquals("Client", provider.grantType);
        assertEquals("c", saml.get("client_id"));
        assertEquals("urn:ietf:params:oauth:grant-type:token-exchange", saml.get("param:grant_type"));
        assertEquals("subject", saml.get("param:subject_token"));
        assertEquals("urn:byd", saml.get("param:resource"));
        assertEquals("offline_access", saml.get("scope"));
        assertNull(saml.get("param:token_format"));
        // Without a client id and subject token the SAML2 grant fails with 327683.
        assertEquals(327683, code(() -> provider.prepareRequest(call(), values("grantType", "SAML2"))));

        ValueMap codeGrant = values("grantType", "Code", "scope", "openid");
        // A Code grant turns on PKCE, asks for an opaque token, keeps the given scope and uses the
        // default callback.
        provider.prepareRequest(call(), codeGrant);
        assertEquals("true", codeGrant.get("UsePKCE"));
        assertEquals("opaque", codeGrant.get("param:token_format"));
        assertEquals("openid", codeGrant.get("scope"));
        assertTrue(provider.useDefaultCallback);

        ValueMap oidc = values("iscdataapp", "false");
        // The OIDC client scheme is prepared with no grant type given: the Resource is passed on,
        // no scope is added, and the default callback is off; without a Resource it fails with
        // 327683.
        provider.prepareRequest(call("AuthScheme", "SAPIASOIDCClient", "Resource", "urn:r"), oidc);
        assertEquals("urn:r", oidc.get("param:resource"));
        assertNull(oidc.get("scope"));
        assertFalse(provider.useDefaultCallback);
        assertEquals(327683, code(() -> provider.prepareRequest(call("AuthScheme", "SAPIASOIDCClient"), new ValueMap())));
    }

    @Test
    void iasIssuesATokenForItsClientsOnly() throws DataException {
        CallContext request = call("AuthScheme", "SAPIASClient", "SAPIASBaseUrl", "https://localhost/ias");
        SapIasOAuthProvider provider = new SapIasOAuthProvider(values("oauthclientid", "iasclient", "oauthclientsecret", "iassecret"));
        // The service issues tokens for the iasclient client with a lifetime of 3600 and a refresh
        // token.
        assertFalse(provider.requestToken(request).isEmpty());
        assertEquals("3600", provider.getExpiresIn());
        assertNotNull(provider.getRefreshToken());

        SapIasOAuthProvider wrong = new SapIasOAuthProvider(values("oauthclientid", "iasclient", "oauthclientsecret", "no"));
        DataException e = assertThrows(DataException.class, () -> wrong.requestToken(request));
        // The service's error and its description are put into the message after a fixed prefix.
        assertEquals("The token request failed: invalid_client: Unknown client or wrong secret", e.getMessage());
    }

    private static CallContext samlCall(String scheme, String sso, String... more) {
        String[] base = {"URL", "https://localhost/sap", "AuthScheme", scheme, "OAuthClientId", "bydclient",
            "OAuthClientSecret", "bydsecret", "SSOProperties", sso, "SAPIASBaseUrl", "https://localhost/ias",
            "OAuthAccessToken", "ias-subject-token"};
        // The extra pairs are appended after the base ones, so a repeated key such as URL or
        // OAuthClientSecret replaces its base value.
        String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        CallContext context = call(all);
        context.setParameter("grantType", "SAML2");
        return context;
    }

    /**
     * Semicolon-separated key=value pairs that give the IAS client for SSOProperties.
     */
    private static final String IAS_CLIENT = "OAuthClientId=iasclient;OAuthClientSecret=iassecret";

    @Test
    void samlAssertionsFromIasAndAzureAreExchangedForByDesignTokensThatReadData() throws DataException {
        CallContext ias = samlCall("SAPIAS", IAS_CLIENT, "URL", "localhost", "ServiceType", "CustomService");
        // The IAS route writes the new access token, its lifetime and a refresh token into the
        // connection properties, which can then read table metadata.
        new SamlTokenAuthenticator().authenticate(ias);
        ConnectionProperties connection = (ConnectionProperties) ias.getProperty("connection");
        assertNotNull(connection.getProperty("oauthaccesstoken"));
        assertEquals("1800", connection.getProperty("expiresin"));
        assertNotNull(connection.getProperty("oauthrefreshtoken"));
        assertFalse(TableMetadataTest.open(connection, "SchemaName", "khsalesorder").getColumns().isEmpty());

        CallContext azure = samlCall("AzureAD", "AuthorityURL=https://localhost/azure;AzureTenant=t1;"
            + "OAuthClientId=azureclient;OAuthClientSecret=azuresecret;Scope=api://byd", "URL", "localhost", "ServiceType", "CustomService");
        new SamlTokenAuthenticator().authenticate(azure);
        // The AzureAD route puts its token and lifetime into the call's result map.
        assertEquals("1800", azure.getResult().get("expiresin"));
        assertNotNull(azure.getResult().get("oauthaccesstoken"));
        ConnectionProperties azureConnection = (ConnectionProperties) azure.getProperty("connection");
        assertFalse(TableMetadataTest.open(azureConnection, "SchemaName", "khsalesorder").getColumns().isEmpty());

        // A token the service never issued is refused, and the message carries the HTTP status
        // 401.
        ConnectionProperties forged = new ConnectionProperties(Map.of("URL", "localhost", "ServiceType", "CustomService",
            "AuthScheme", "SAPIAS", "OAuthAccessToken", "never-issued"));
        DataException e = assertThrows(DataException.class, () -> TableMetadataTest.open(forged, "SchemaName", "khsalesorder"));
        assertTrue(e.getMessage().contains("401"), e.getMessage());
    }

    @Test
    void expiryIsCappedByTheProviderAndOffWithoutExpiresIn() throws DataException {
        try {
            ByDesignStandIn.setTokenLifetime(7200);
            CallContext capped = samlCall("SAPIAS", IAS_CLIENT);
            new SamlTokenAuthenticator().authenticate(capped);
            // A lifetime of 7200 from the service comes back as 3600, so the provider caps it.
            assertEquals("3600", capped.getResult().get("expiresin"));

            ByDesignStandIn.setTokenLifetime(0);
            CallContext none = samlCall("SAPIAS", IAS_CLIENT);
            new SamlTokenAuthenticator().authenticate(none);
            // With a lifetime of 0, expiresin is -1 and no refresh token is returned.
            assertEquals("-1", none.getResult().get("expiresin"));
            assertNull(none.getResult().get("oauthrefreshtoken"));
        } finally {
            ByDesignStandIn.setTokenLifetime(1800);
        }
    }

    @Test
    void samlExchangeFailuresHaveTheirCodes() {
        // A non-SAML scheme gives 327683, an empty client secret 196611, a wrong one 196612, and a
        // URL with a space fails in the OAUTH category.
        assertEquals(327683, code(() -> new SamlTokenAuthenticator().authenticate(samlCall("Basic", ""))));
        assertEquals(196611, code(() -> new SamlTokenAuthenticator().authenticate(samlCall("SAPIAS", IAS_CLIENT, "OAuthClientSecret", ""))));
        assertEquals(196612, code(() -> new SamlTokenAuthenticator().authenticate(samlCall("SAPIAS", IAS_CLIENT, "OAuthClientSecret", "wrong"))));
        DataException e = assertThrows(DataException.class,
            () -> new SamlTokenAuthenticator().authenticate(samlCall("SAPIAS", IAS_CLIENT, "URL", "https://bad host/")));
        assertEquals(ErrorCategory.OAUTH, e.getInfo().getCategory());
    }
}
