package DorreTor;

/**
 * Helper class for building the service URL (custom service, OData, analytics data source).
 */
public class ServiceUrlBuilder
{
    
    /**
     * Builds the service URL from the URL and ServiceType connection properties and stores it,
     * with related settings, in the configuration node. Throws an exception if the URL or a
     * valid ServiceType is not specified.
     * 
     * @param properties Connection properties
     * @param config Output configuration node
     * @param serviceName Service name
     * @throws DriverException
     */
    public static void configure(ConnectionProperties properties, ConfigNode config, String serviceName) throws DriverException
    {
        // The URL property is mandatory
        if(StringUtil.isNullOrEmpty(properties.getProperty("url")))
        {
            // A URL is required by every service type, so it is checked before the type is
            // dispatched.
            throw ErrorFactory
                .create(327683, "The connection property '{0}' must be specified.", new Object[] {"url"});
        }
        
        if(StringUtil.isNullOrEmpty(properties.getProperty("servicetype")))
        {
            throw ErrorFactory.create(327683, "Specifying the ServiceType is required.", new Object[] {});
        }
        
        // The type checks are case-insensitive; a value matching none of the three falls through
        // to the error.
        if(isODataDataSource(properties))
        {
            buildDataSourceUrl(properties, config, serviceName);
        }
        else if(isAnalyticsService(properties))
        {
            buildAnalyticsUrl(properties, config, serviceName);
        }
        else if(isCustomService(properties))
        {
            buildCustomServiceUrl(properties, config, serviceName);
        }
        else
        {
            throw ErrorFactory
                .create(
                    327683,
                    "Please specify a valid service type! (AnalyticsService, CustomService, ODataDataSource)",
                    new Object[] {});
        }
        
        // UseDisplayNames is copied only when set, so an earlier value in config stays otherwise.
        if(!StringUtil.isNullOrEmpty(properties.getProperty("usedisplaynames")))
        {
            config.set("usedisplaynames", properties.getProperty("usedisplaynames"));
        }
        
        config.set("format", "json");
        // Added rather than set, so repeated configure calls can add this message more than once.
        config.add("keynotfoundmessage",
            "The server has not found any resource matching the Data Services " + "Request URI. ");
    }
    
    /**
     * Appends a parameter to the custom URL parameters, separated by &amp;.
     * 
     * @param config Output configuration node
     * @param param New custom URL parameter
     * @throws DriverException
     */
    public static void appendUrlParam(ConfigNode config, String param) throws DriverException
    {
        String s = config.get("customurlparams");
        
        // The first parameter is stored bare: "a=1" then "b=2" gives "a=1&b=2".
        if(StringUtil.isNullOrEmpty(s))
        {
            config.set("customurlparams", param);
        }
        else
        {
            config.set("customurlparams", s + "&" + param);
        }
    }
    
    /**
     * Returns the actual value of the MaxFilterLength property, bearing in mind the
     * default value
     * 
     * @param options Options
     * @return the maximum filter length
     * @throws DriverException
     */
    public static int getMaxFilterLength(ConnectionProperties options) throws DriverException
    {
        // Defaults to 1000. -1 disables the limit and 0 is accepted; anything below -1 is
        // rejected.
        int i = options.getInt("maxfilterlength", 1000);
        
        if(i < -1)
        {
            throw ErrorFactory
                .createWithSource(
                    393220,
                    ErrorSource.SQL,
                    "The value of the MaxFilterLength property should be a positive integer or -1 to disable filter length restriction.",
                    new Object[] {});
        }
        
        return i;
    }
    
    public static boolean isAnalyticsService(ConnectionProperties properties)
    {
        return StringUtil.equalsIgnoreCase(properties.getProperty("servicetype"), "AnalyticsService");
    }
    
    public static boolean isCustomService(ConnectionProperties properties)
    {
        return StringUtil.equalsIgnoreCase(properties.getProperty("servicetype"), "CustomService");
    }
    
    public static boolean isODataDataSource(ConnectionProperties properties)
    {
        return StringUtil.equalsIgnoreCase(properties.getProperty("servicetype"), "ODataDataSource");
    }
    
    public static void buildCustomServiceUrl(ConnectionProperties properties, ConfigNode config, String serviceName) throws DriverException
    {
        String s = properties.getProperty("url");
        String s1 =
            StringUtil.isNullOrEmpty(serviceName) ? StringUtil.format("https://{0}/sap/byd/odata/cust/v1/",
                new String[] {normalizeUrl(s)}) : StringUtil.format(
                "https://{0}/sap/byd/odata/cust/v1/{1}/", new String[] {normalizeUrl(s),
                    serviceName});
        
        if(!StringUtil.isNullOrEmpty(serviceName))
        {
            config.set("servicename", serviceName);
        }
        
        config.set("url", s1);
    }
    
    public static void buildAnalyticsUrl(ConnectionProperties properties, ConfigNode config, String serviceName) throws DriverException
    {
        String s = properties.getProperty("url");
        String s1 =
            StringUtil.isNullOrEmpty(serviceName) ? StringUtil.format("https://{0}/sap/byd/odata/", new String[] {normalizeUrl(s)}) : StringUtil
                .format("https://{0}/sap/byd/odata/{1}/", new String[] {normalizeUrl(s),
                    serviceName});
        
        if(!StringUtil.isNullOrEmpty(serviceName))
        {
            config.set("servicename", serviceName);
        }
        
        config.set("isanalytics", "true");
        config.set("url", s1);
    }
    
    public static void buildDataSourceUrl(ConnectionProperties properties, ConfigNode config, String serviceName) throws DriverException
    {
        String s = properties.getProperty("url");
        config.set("isdatasource", "true");
        
        String s1 =
            StringUtil.isNullOrEmpty(serviceName) ? StringUtil.format("https://{0}/sap/byd/odata/analytics/ds/",
                new String[] {normalizeUrl(s)}) : StringUtil.format(
                "https://{0}/sap/byd/odata/analytics/ds/{1}/", new String[] {
                    normalizeUrl(s), serviceName});
        
        if(!StringUtil.isNullOrEmpty(serviceName))
        {
            config.set("servicename", serviceName);
        }
        
        config.set("url", s1);
    }
    
    /**
     * Returns only the host part of the URL; a URL that cannot be parsed is reported as a driver
     * error.
     */
    public static String normalizeUrl(String url) throws DriverException
    {
        String s = "";
        try
        {
            s = (new UrlParts(url)).getHost();
        }
        catch(Exception exception)
        {
            throw ErrorFactory
                .wrap(
                    exception,
                    327683,
                    "Invalid URL. Refer to the documentation regarding to how to build the URL.",
                    new Object[] {});
        }
        
        return s;
    }
    
    /**
     * Apply correct url parameters, based on the service type.
     * 
     * @param properties Connection properties
     * @param config Output configuration node
     * @param serviceName Service name
     * @throws DriverException
     */
    public static void applyServiceType(ConnectionProperties properties, ConfigNode config, String serviceName) throws DriverException
    {
        if(isODataDataSource(properties))
        {
            buildDataSourceUrl(properties, config, serviceName);
        }
        else if(isAnalyticsService(properties))
        {
            buildAnalyticsUrl(properties, config, serviceName);
        }
        else if(isCustomService(properties))
        {
            buildCustomServiceUrl(properties, config, serviceName);
        }
    }
    
    /**
     * <p>
     * The service name is sought in the statement options, then in the parameters,
     * then in the service metadata and finally in the metadata of the table.
     * </p>
     * <p>
     * If found, the service name is stored in the parameters.
     * </p>
     * 
     * @param metadata Service metadata
     * @param config Parameters
     * @param options Statement Options
     * @param tableName Table name
     * @return Service name
     * @throws DriverException
     */
    public static String resolveServiceName(ServiceMetadata metadata, ConfigNode config,
        ConnectionProperties options, String tableName) throws DriverException
    {
        String s1 = "";
        
        if(options != null)
        {
            s1 = options.getProperty("servicename");
        }
        
        if(StringUtil.isNullOrEmpty(s1) && config != null)
        {
            // SchemaName takes priority over servicename in config.
            s1 = config.get("SchemaName");
            if(StringUtil.isNullOrEmpty(s1))
            {
                s1 = config.get("servicename");
            }
        }
        
        if(StringUtil.isNullOrEmpty(s1) && metadata != null)
        {
            s1 = metadata.getDefaultServiceName();
        }
        
        // The catalog lookup comes last because it may load metadata.
        if(options != null && StringUtil.isNullOrEmpty(s1) && !StringUtil.isNullOrEmpty(tableName))
        {
            TableInfo table = options.getCatalog(null, null, null, true).findTable(tableName);
            
            if(table != null)
            {
                s1 = table.getServiceName();
            }
        }
        
        if(StringUtil.isNullOrEmpty(s1))
        {
            return null;
        }
        
        // The resolved name is written back so later lookups find it in config.
        if(config != null)
        {
            config.set("servicename", s1);
        }
        
        return s1;
    }
    
    /**
     * Creates and configures an authenticator object via the specified connection 
     * properties.
     * 
     * @param properties Connection properties.
     * @return Properly configured authenticator object.
     */
    public static Authenticator createAuthenticator(ConnectionProperties properties) throws DriverException
    {
        Authenticator authenticator = AuthenticatorFactory.create(properties);

        String authScheme = authenticator.getAuthScheme();

        if(StringUtil.equalsIgnoreCase(authScheme, "Basic"))
        {
            return authenticator;
        }
        else if(StringUtil.equalsIgnoreCase(authScheme, "AzureAD"))
        {
            String oauthAccessToken = properties.getProperty("oauthaccesstoken");

            // The bearer header is also set when no logger exists, even with an empty token,
            // giving "Bearer null" if the property is absent.
            if(!StringUtil.isNullOrEmpty(oauthAccessToken) || properties.getLogger() == null)
            {
                authenticator.setAuthorizationHeader("Bearer " + oauthAccessToken);
            }
            else
            {
                properties.getLogger().log(3, LogCategories.AUTHENTICATION, "Missing access token.");
            }
        }

        return authenticator;
    }
    
    /**
     * Get the value of saml option for the connection according to the authentication scheme
     * 
     * @param options Options of connection
     * @return the saml option
     */
    public static String getSamlOption(ConnectionProperties options)
    {
        // Only the Basic scheme disables SAML2; other schemes give an empty option.
        return StringUtil.equalsIgnoreCase(options.getProperty("AuthScheme"), "Basic") ? "saml2=disabled" : "";
    }
    
    /**
     * Returns the actual value of MaxReportDimensions property
     * 
     * @param options Options
     * @return the maximum number of report dimensions
     * @throws DriverException
     */
    public static int getMaxReportDimensions(ConnectionProperties options) throws DriverException
    {
        int i = options.getInt("maxreportdimensions", 15);
        
        // Defaults to 15; the accepted range is 1 to 48 inclusive.
        if(i < 1 || i > 48)
        {
            throw ErrorFactory
                .createWithSource(
                    393220,
                    ErrorSource.SQL,
                    "The value of the MaxReportDimensions property should be less than 49 or greater than 0.",
                    new Object[] {});
        }
        
        return i;
    }
    
    /**
     * Determines whether the mode resolved from the specified connection properties is All.
     * 
     * @param properties Connection properties.
     * @return True if the mode is All.
     */
    public static boolean isAllMode(ConnectionProperties properties) throws DriverException{
        // True only when the auth mode resolved from the properties is All.
        return AuthenticatorFactory.getAuthMode(properties) == AuthMode.All;
    }
}
