package DorreTor;

/**
 * Reads the identity provider settings of a connection.
 */
public class hmf {
    /** The provider of the connection's AuthScheme (AzureAD, or SAPIAS and its forms), else null. */
    public static dmf a(ConnectionProperties connection) {
        String scheme = StringUtil.normalizeKey(connection.getProperty("AuthScheme"));
        return scheme.equals("azuread") ? dmf.AZURE_AD : scheme.startsWith("sapias") ? dmf.SAP_IAS : null;
    }

    /**
     * Copies the connection's OAuth settings (OAuthClientId, OAuthClientSecret, OAuthAccessToken,
     * SAPIASBaseUrl, AzureTenant, Scope), then its SSOProperties ("Name=Value;..."), into values.
     */
    public static void a(ConnectionProperties connection, ValueMap values) {
        for (String name : new String[] {"OAuthClientId", "OAuthClientSecret", "OAuthAccessToken", "SAPIASBaseUrl",
                "AzureTenant", "Scope"}) {
            if (connection.getProperty(name) != null) {
                values.set(name, connection.getProperty(name));
            }
        }
        String sso = connection.getProperty("SSOProperties");
        if (!StringUtil.isNullOrEmpty(sso)) {
            for (String pair : sso.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.set(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
    }
}
