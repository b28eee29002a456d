/*
 * Checks with JUnit how ServiceUrlBuilder builds service URLs, finds service names, adds URL
 * parameters, reads limits and makes authenticators, and also checks PropertyValidator and the
 * NameValueLists helpers. Each test builds ConnectionProperties from name/value pairs with the
 * connection helper, often with a fresh ConfigNode, calls the static methods and compares results,
 * error codes and messages. Some tests also read the connection logger's entries to see what was
 * logged instead of thrown.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ConnectionAndUrlsTest {

    /**
     * Takes pairs as name, value, name, value; an odd count makes pairs[i + 1] throw.
     */
    private static ConnectionProperties connection(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return new ConnectionProperties(map);
    }

    /**
     * Configures from a fixed URL with a port and path, checks the FORMAT and usedisplaynames
     * settings it writes, and appends the isanalytics and isdatasource flags as suffixes, so one
     * string shows both the URL and the kind.
     */
    private static String urlFor(String serviceType, String serviceName) throws DriverException {
        ConfigNode config = new ConfigNode();
        ServiceUrlBuilder.configure(connection("URL", "https://my123.example.com:8443/x", "ServiceType", serviceType,
            "UseDisplayNames", "true"), config, serviceName);
        assertEquals("json", config.get("FORMAT"));
        assertEquals("true", config.get("usedisplaynames"));
        return config.get("url") + (config.get("isanalytics") != null ? " analytics" : "")
            + (config.get("isdatasource") != null ? " datasource" : "");
    }

    @Test
    void eachServiceTypeGivesItsUrl() throws DriverException {
        // The expected URLs drop port 8443 and the /x path, keeping scheme and host; a service
        // name is appended with a trailing slash.
        assertEquals("https://my123.example.com/sap/byd/odata/cust/v1/", urlFor("customservice", null));
        assertEquals("https://my123.example.com/sap/byd/odata/cust/v1/khsalesorder/", urlFor("CustomService", "khsalesorder"));
        // Analytics URLs skip cust/v1 and set isanalytics, with or without a service name.
        assertEquals("https://my123.example.com/sap/byd/odata/ analytics", urlFor("AnalyticsService", null));
        assertEquals("https://my123.example.com/sap/byd/odata/RPSRV/ analytics", urlFor("AnalyticsService", "RPSRV"));
        // A data source goes under analytics/ds and sets isdatasource but not isanalytics.
        assertEquals("https://my123.example.com/sap/byd/odata/analytics/ds/Sales.svc/ datasource", urlFor("ODataDataSource", "Sales.svc"));
    }

    /**
     * Returns the code of the DriverException configure must throw; if nothing is thrown, the test
     * fails.
     */
    private static int configureError(ConnectionProperties connection) {
        return assertThrows(DriverException.class, () -> ServiceUrlBuilder.configure(connection, new ConfigNode(), null)).getCode();
    }

    @Test
    void missingOrWrongSettingsAreRefused() {
        // Without a URL the error code is 327683.
        assertEquals(327683, configureError(connection("ServiceType", "CustomService")));
        DriverException e = assertThrows(DriverException.class,
            () -> ServiceUrlBuilder.configure(connection("URL", "h.example.com"), new ConfigNode(), null));
        // A host-only URL with no ServiceType gives this exact message.
        assertEquals("Specifying the ServiceType is required.", e.getMessage());
        e = assertThrows(DriverException.class,
            () -> ServiceUrlBuilder.configure(connection("URL", "h.example.com", "ServiceType", "Other"), new ConfigNode(), null));
        // Only the start of the unknown-service-type message is fixed.
        assertTrue(e.getMessage().startsWith("Please specify a valid service type!"));
        e = assertThrows(DriverException.class,
            () -> ServiceUrlBuilder.configure(connection("URL", "https://bad host/", "ServiceType", "CustomService"), new ConfigNode(), null));
        // A space in the host makes the URL invalid, and the error carries a cause.
        assertEquals("Invalid URL. Refer to the documentation regarding to how to build the URL.", e.getMessage());
        assertNotNull(e.getCause());
    }

    @Test
    void serviceNameIsSoughtInOrderAndWrittenBack() throws DriverException {
        ConnectionProperties withName = connection("servicename", "fromOptions");
        ConfigNode config = new ConfigNode();
        config.set("servicename", "fromSettings");
        config.set("SchemaName", "fromSchema");
        // A service name in the connection options wins over the config values and the supplier,
        // and is written back into the config under servicename.
        assertEquals("fromOptions", ServiceUrlBuilder.resolveServiceName(() -> "fromMetadata", config, withName, "T"));
        assertEquals("fromOptions", config.get("servicename"));

        ConnectionProperties plain = connection();
        ConfigNode settings = new ConfigNode();
        settings.set("SchemaName", "fromSchema");
        settings.set("servicename", "fromSettings");
        // Without an option, SchemaName is used before the servicename setting; with neither, the
        // supplier's value is used.
        assertEquals("fromSchema", ServiceUrlBuilder.resolveServiceName(() -> "fromMetadata", settings, plain, "T"));
        assertEquals("fromMetadata", ServiceUrlBuilder.resolveServiceName(() -> "fromMetadata", new ConfigNode(), plain, "T"));

        // With no supplier, no config and no table name, the result is null rather than an
        // exception.
        assertNull(ServiceUrlBuilder.resolveServiceName(null, null, plain, null));
    }

    @Test
    void serviceNameIsFoundInTheCatalogLast() throws Exception {
        standin.ByDesignStandIn.start();
        ConnectionProperties connection = connection("URL", "https://localhost", "ServiceType", "CustomService",
            "User", "anna", "Password", "secret");
        ConfigNode empty = new ConfigNode();
        // When the option, the config and the supplier give nothing, the name is found for table
        // salesordersummary as khsalesorder and written into the config.
        assertEquals("khsalesorder", ServiceUrlBuilder.resolveServiceName(() -> null, empty, connection, "salesordersummary"));
        assertEquals("khsalesorder", empty.get("servicename"));
        // An unknown table gives null, and the first log entry from these lookups says khbroken is
        // unavailable.
        assertNull(ServiceUrlBuilder.resolveServiceName(null, null, connection, "Unknown"));
        assertTrue(connection.getLogger().getEntries().get(0).contains("khbroken is unavailable"));
    }

    @Test
    void urlParamsSamlOptionAndLimits() throws DriverException {
        ConfigNode config = new ConfigNode();
        // Parameters accumulate in customurlparams in call order, joined by &.
        ServiceUrlBuilder.appendUrlParam(config, "a=1");
        ServiceUrlBuilder.appendUrlParam(config, "b=2");
        assertEquals("a=1&b=2", config.get("customurlparams"));

        // Basic auth asks for saml2=disabled; SAPIAS gets no option.
        assertEquals("saml2=disabled", ServiceUrlBuilder.getSamlOption(connection("AuthScheme", "basic")));
        assertEquals("", ServiceUrlBuilder.getSamlOption(connection("AuthScheme", "SAPIAS")));

        // MaxFilterLength defaults to 1000; -1 is accepted while -2 is refused with code 393220.
        assertEquals(1000, ServiceUrlBuilder.getMaxFilterLength(connection()));
        assertEquals(-1, ServiceUrlBuilder.getMaxFilterLength(connection("MaxFilterLength", "-1")));
        assertEquals(393220, assertThrows(DriverException.class,
            () -> ServiceUrlBuilder.getMaxFilterLength(connection("MaxFilterLength", "-2"))).getCode());
        // MaxReportDimensions defaults to 15 and is accepted at 1 and at 48; 0 and 49 are refused,
        // pinning both ends of the range.
        assertEquals(15, ServiceUrlBuilder.getMaxReportDimensions(connection()));
        assertEquals(1, ServiceUrlBuilder.getMaxReportDimensions(connection("MaxReportDimensions", "1")));
        assertEquals(48, ServiceUrlBuilder.getMaxReportDimensions(connection("MaxReportDimensions", "48")));
        assertThrows(DriverException.class, () -> ServiceUrlBuilder.getMaxReportDimensions(connection("MaxReportDimensions", "0")));
        assertThrows(DriverException.class, () -> ServiceUrlBuilder.getMaxReportDimensions(connection("MaxReportDimensions", "49")));
    }

    @Test
    void authenticatorsCarryBasicCredentialsOrTheBearerToken() throws DriverException {
        // The Basic header is Base64 of user:password in UTF-8, here anna:pw.
        Authenticator basic = ServiceUrlBuilder.createAuthenticator(connection("User", "anna", "Password", "pw"));
        assertEquals("Basic " + Base64.getEncoder().encodeToString("anna:pw".getBytes(StandardCharsets.UTF_8)),
            basic.getAuthorizationHeader());

        // AzureAD sends OAuthAccessToken as a Bearer token.
        Authenticator azure = ServiceUrlBuilder.createAuthenticator(connection("AuthScheme", "AzureAD", "OAuthAccessToken", "tok"));
        assertEquals("Bearer tok", azure.getAuthorizationHeader());

        ConnectionProperties noToken = connection("AuthScheme", "AzureAD");
        // A missing token gives a null header and one logged entry, not an exception.
        assertNull(ServiceUrlBuilder.createAuthenticator(noToken).getAuthorizationHeader());
        assertEquals(List.of("3 Authentication: Missing access token."), noToken.getLogger().getEntries());

        // Permissions default to all mode; ReadOnly turns it off.
        assertTrue(ServiceUrlBuilder.isAllMode(connection()));
        assertTrue(ServiceUrlBuilder.isAllMode(connection("ProviderPermissions", "all")));
        assertFalse(ServiceUrlBuilder.isAllMode(connection("ProviderPermissions", "ReadOnly")));
    }

    /**
     * The message ends with the checked value, so the expected text shows which value each rule
     * saw; terminal is passed to RuleResult unchanged.
     */
    private static ValidationRule check(boolean valid, String message, boolean terminal) {
        return (rule, value, context) -> new RuleResult(valid, message + " " + value, terminal);
    }

    @Test
    void propertyValidationCollectsMessagesPerProperty() throws ReportException {
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("size", "7");
        properties.put("name", "x");
        properties.put("norule", "y");
        properties.put("isunittest", "true");
        // The values use lower-case keys while the rules name Size and NAME, so matching must
        // ignore case.
        PropertyValidator validator = new PropertyValidator(properties,
            List.of(new PropertyRule("Size", "Size"), new PropertyRule("NAME", "Display Name")), null);
        HashMap<String, ValidationRule[]> checks = new HashMap<>();
        // Size has two failing rules around a passing one; only the two failures are reported, in
        // order.
        checks.put("Size", new ValidationRule[] {check(false, "too big", false), check(true, "fine", false), check(false, "odd", false)});
        // The first name rule fails and is terminal, so "never" is not reported.
        checks.put("name", new ValidationRule[] {check(false, "short", true), check(false, "never", false)});
        // norule has no PropertyRule and missing has no value, so neither appears in the message.
        checks.put("norule", new ValidationRule[] {check(false, "unchecked", false)});
        checks.put("missing", new ValidationRule[] {check(false, "absent", false)});
        validator.validate(checks);

        ReportException e = assertThrows(ReportException.class, validator::throwIfInvalid);
        assertEquals(327683, e.getCode());
        String line = "------------------------------------------------";
        // Each property block starts with CRLF and a dashed line; the heading uses the display
        // name, says "errors" for several messages and "error" for one, and puts each message
        // after a bullet.
        assertEquals("\r\n" + line + "\r\nValidation errors for property 'Size': \r\n\u2022 too big 7\r\n\u2022 odd 7"
            + "\r\n" + line + "\r\nValidation error for property 'Display Name': \r\n\u2022 short x", e.getMessage());

        // Without rules nothing is collected, and throwIfInvalid returns null instead of throwing.
        assertNull(new PropertyValidator(properties, null, null).throwIfInvalid());
    }

    @Test
    void nameValueListsMergeLookUpAndWrap() {
        List<String> target = new ArrayList<>(List.of("Color", "red", "OTHER:Size", "L"));
        Hashtable<String, String> pairs = new Hashtable<>();
        pairs.put("COLOR", "blue");
        pairs.put("weight", "3");
        // Merging returns a new list and leaves target unchanged; COLOR replaces red but keeps the
        // key spelled Color.
        List<String> merged = NameValueLists.mergeIntoList(target, pairs);
        assertEquals(List.of("Color", "red", "OTHER:Size", "L"), target);
        assertEquals("blue", NameValueLists.lookupValue(merged, "color"));
        assertEquals("Color", merged.get(0));
        assertEquals("3", NameValueLists.lookupValue(merged, "Weight"));
        // Looking up size finds OTHER:Size, yet other:weight finds nothing although weight exists.
        assertEquals("L", NameValueLists.lookupValue(merged, "size"));
        assertNull(NameValueLists.lookupValue(merged, "other:weight"));
        // A null list merges to null; extractKeys keeps list order with weight last, and for null
        // it returns the shared EMPTY_ARRAY.
        assertNull(NameValueLists.mergeIntoList(null, new Hashtable<>()));
        assertArrayEquals(new String[] {"Color", "OTHER:Size", "weight"}, NameValueLists.extractKeys(merged));
        assertSame(NameValueLists.EMPTY_ARRAY, NameValueLists.extractKeys(null));

        // A PropertyMap flattens to key, value pairs.
        assertEquals(List.of("k", "v"), NameValueLists.toNameValueList(new PropertyMap() {
            public String[] getKeys() { return new String[] {"k"}; }
            public String getValue(String key) { return "v"; }
        }));
        // The two calls pass complementary flags, and their results 0x24 and 0x5B share no bit and
        // together make 0x7F.
        assertEquals(0x24, NameValueLists.packFlags(true, false, false, false, true, false, false));
        assertEquals(0x5B, NameValueLists.packFlags(false, true, true, true, false, true, true));

        DefaultReportField own = DefaultReportField.create(1, "L", "L", "N", "N", null);
        ColumnDefinition amount = new ColumnDefinition();
        amount.name = "Amount";
        amount.displayName = "Net Amount";
        amount.setAttribute("other:OLAPType", "Measure");
        // A DefaultReportField passes through as the same object; a ColumnDefinition is converted,
        // its name and display name becoming name and label.
        DefaultReportField[] fields = NameValueLists.toReportFields(new ReportField[] {own, amount});
        assertSame(own, fields[0]);
        assertEquals("Amount", fields[1].getName());
        assertEquals("Net Amount", fields[1].getLabel());
        // An other:OLAPType of Measure gives kind 2, and the attribute is also found by OLAPType
        // without the prefix.
        assertEquals(2, fields[1].getKind());
        assertEquals(List.of("other:OLAPType", "Measure"), NameValueLists.getAttributeList(fields[1]));
        assertEquals("Measure", fields[1].getAttribute("OLAPType"));
        // A null array converts to an empty one.
        assertEquals(0, NameValueLists.toReportFields(null).length);
    }
}
