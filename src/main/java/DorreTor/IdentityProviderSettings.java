package DorreTor;

/**
 * Reads the identity provider settings of a connection.
 */
public class IdentityProviderSettings {
    /** The provider of the connection's AuthScheme (AzureAD, or SAPIAS and its forms), else null. */
    public static IdentityProvider providerOf(ConnectionProperties connection) {
        // After normalizeKey, only an exact azuread or a key starting with sapias is matched.
        // Anything else gives null.
        String scheme = StringUtil.normalizeKey(connection.getProperty("AuthScheme"));
        return scheme.equals("azuread") ? IdentityProvider.AZURE_AD : scheme.startsWith("sapias") ? IdentityProvider.SAP_IAS : null;
    }

    /**
     * Copies the connection's OAuth settings (OAuthClientId, OAuthClientSecret, OAuthAccessToken,
     * SAPIASBaseUrl, AzureTenant, Scope), then its SSOProperties ("Name=Value;..."), into values.
     */
    public static void copySettings(ConnectionProperties connection, ValueMap values) {
        for (String name : new String[] {"OAuthClientId", "OAuthClientSecret", "OAuthAccessToken", "SAPIASBaseUrl",
                "AzureTenant", "Scope"}) {
            // Absent settings are skipped, so values keeps what it already held for them.
            if (connection.getProperty(name) != null) {
                values.set(name, connection.getProperty(name));
            }
        }
        String sso = connection.getProperty("SSOProperties");
        if (!StringUtil.isNullOrEmpty(sso)) {
            // The SSOProperties pairs are set after the named settings. A pair without '=' or with
            // an empty name is skipped. Only the first '=' splits, so a=b=c sets a to b=c.
            for (String pair : sso.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.set(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }
}
