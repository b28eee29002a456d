package DorreTor;

/**
 * The Azure AD OAuth provider: its token endpoint is {AuthorityURL}/{tenant}/oauth2/v2.0/token,
 * the authority https://login.microsoftonline.com unless the values (such as SSOProperties) give
 * another, the tenant AzureTenant or "common". The grant is the values' grant_type, else client
 * credentials.
 */
public class AzureAdOAuthProvider extends OAuthProviderBase {
    private final boolean interactive;

    public AzureAdOAuthProvider(ValueMap values, boolean interactive) {
        super(values);
        this.interactive = interactive;
    }

    @Override
    protected void configureEndpoints(CallContext request, ValueMap baseEndpoints) throws DataException {
        // The AuthorityURL of the endpoint values wins over the default authority.
        String authority = StringUtil.firstNonEmpty(baseEndpoints.get("AuthorityURL"), "https://login.microsoftonline.com");
        String tenant = StringUtil.firstNonEmpty(baseEndpoints.get("AzureTenant"), "common");
        tokenUrl = StringUtil.normalizeUrl(authority, true) + "/" + tenant + "/oauth2/v2.0/token";
        // Refreshes go to the token endpoint itself.
        refreshUrl = tokenUrl;
        authorizationUrl = StringUtil.normalizeUrl(authority, true) + "/" + tenant + "/oauth2/v2.0/authorize";
        oauthVersion = "2.0";
    }

    @Override
    protected void prepareRequest(CallContext request, ValueMap endpoint) throws DataException {
        // grantType is always Client here, whatever grant_type the values hold.
        grantType = "Client";
        // A grant_type from the values is passed on as the request parameter param:grant_type.
        // When it is empty, no such parameter is set here.
        if (!StringUtil.isEmpty(endpoint.get("grant_type"))) {
            endpoint.set("param:grant_type", endpoint.get("grant_type"));
        }
        StringUtil.setPaths(endpoint, new String[] {"/json/error", "/json/error_description"}, new String[0]);
    }
}
