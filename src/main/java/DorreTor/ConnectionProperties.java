package DorreTor;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A connection to SAP ByDesign, made from connection properties (the names of the property
 * tables: URL, ServiceType, AuthScheme, User, Password, ...), matched ignoring case. It carries
 * its logger and the catalog of the tables it knows, and sends its requests with the
 * authenticator ServiceUrlBuilder makes for it.
 */
public class ConnectionProperties {
    private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final ConnectionLogger logger;
    private final TableCatalog catalog = new TableCatalog();
    private boolean catalogLoaded;
    private final Map<Integer, String> openIterators = new java.util.concurrent.ConcurrentHashMap<>();
    private Authenticator authenticator;
    private HttpClient client;

    public ConnectionProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
        logger = new ConnectionLogger(getProperty("Logfile"));
    }

    /** The value the connection was given for a property, or null. */
    public String getProperty(String name) {
        return properties.get(name);
    }

    /** Sets a property, such as a token the connection obtained; its next requests use it. */
    public void setProperty(String name, String value) {
        properties.put(name, value);
        authenticator = null;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return StringUtil.toBoolean(getProperty(name), defaultValue);
    }

    /** A setting: PagingMode as its PagingMode, any other as its text; null when unset. */
    public Object getSetting(String name) {
        String value = getProperty(name);
        return value == null ? null : name.equalsIgnoreCase(SettingNames.PagingMode) ? new PagingMode(value) : value;
    }

    /** The catalog of the provider's tables. */
    public String getCatalogName() {
        return "CData";
    }

    /** The service the connection names (servicename), the default schema. */
    public String getSchemaName() {
        return getProperty("servicename");
    }

    /** Whether a repeated column counts once (SingleValueColumns). */
    public boolean isSingleValueColumns() {
        return getBoolean("SingleValueColumns", false);
    }

    /** The procedures (function imports) of a service, the connection's own when none is named. */
    public ProcedureInfo[] getProcedures(String catalogName, String schemaName, String procedure) throws Exception {
        java.util.List<ProcedureInfo> found = new ArrayList<>();
        for (ProcedureInfo candidate : new ServiceProcedures(this, schemaName != null ? schemaName : getSchemaName()).getProcedures(catalogName, schemaName)) {
            if (procedure == null || candidate.getName().equalsIgnoreCase(procedure)) {
                found.add(candidate);
            }
        }
        return found.toArray(new ProcedureInfo[0]);
    }

    /**
     * The declared parameters of a procedure, and its result (mode 3) under its own name when it
     * returns a single value.
     */
    public ProcedureParameters getProcedureParameters(String catalogName, String schemaName, String procedure) throws Exception {
        String service = schemaName != null ? schemaName : getSchemaName();
        List<ProcedureParameter> parameters = new ArrayList<>(java.util.Arrays.asList(new ServiceProcedures(this, service).getParameters(catalogName, schemaName, procedure)));
        for (ProcedureInfo function : getProcedures(catalogName, service, procedure)) {
            String returnType = function.getAnnotation("ReturnType");
            if (returnType != null && returnType.startsWith("Edm.")) {
                int type = returnType.equals("Edm.Int32") ? java.sql.Types.INTEGER : java.sql.Types.VARCHAR;
                parameters.add(new ProcedureParameter(parameters.size() + 1, function.getName(), function.getName(), 3, type,
                    SqlTypeNames.typeName(type, 0, 0, 0, Boolean.FALSE), 0, 0, 0));
            }
        }
        return new ProcedureParameters(catalogName, service, parameters.toArray(new ProcedureParameter[0]));
    }

    /** Notes the server iterator a statement holds open (the token of its next page). */
    public void openIterator(int statementId, String iteratorId) {
        openIterators.put(statementId, iteratorId);
    }

    public void releaseStatement(int statementId) {
        openIterators.remove(statementId);
    }

    public ArrayList<String> getOpenIterators() {
        return new ArrayList<>(openIterators.values());
    }

    /** Logs a message made only when it is logged. */
    public void logMessage(int level, String category, java.util.function.Supplier<String> message) {
        logger.log(level, category, message.get());
    }

    public int getInt(String name, int defaultValue) {
        String value = getProperty(name);
        return StringUtil.isNullOrEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    public ConnectionLogger getLogger() {
        return logger;
    }

    /** GETs a URL with the connection's authentication and returns the body; other answers than 200 fail. */
    public String fetch(String url) throws DriverException {
        try {
            if (authenticator == null) {
                authenticator = ServiceUrlBuilder.createAuthenticator(this);
                client = HttpClient.newHttpClient();
            }
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).GET();
            if (authenticator.getAuthorizationHeader() != null) {
                request.header("Authorization", authenticator.getAuthorizationHeader());
            }
            HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                throw ErrorFactory.create(response.statusCode(), "The server answered {0} to {1}: {2}",
                    String.valueOf(response.statusCode()), url, response.body());
            }
            return response.body();
        } catch (DriverException e) {
            throw e;
        } catch (Exception e) {
            throw ErrorFactory.wrap(e, 0, "Request to {0} failed: {1}", new Object[] {url, e.getMessage()});
        }
    }

    /** The URL of a service, or of the service list when none is named, for the ServiceType. */
    String serviceUrl(String serviceName) throws DriverException {
        ConfigNode config = new ConfigNode();
        ServiceUrlBuilder.applyServiceType(this, config, serviceName);
        return config.get("url");
    }

    /** The services of the connection's service type. */
    public ServiceEntry[] listServices(String catalogName) throws DriverException {
        JSONArray names = new JSONObject(fetch(serviceUrl(null))).getJSONObject("d").getJSONArray("EntitySets");
        ServiceEntry[] services = new ServiceEntry[names.length()];
        for (int i = 0; i < services.length; i++) {
            services[i] = new ServiceEntry(names.getString(i));
        }
        return services;
    }

    /** The URL of a service's $metadata, with the SAML option of the AuthScheme. */
    String metadataUrl(String serviceName) throws DriverException {
        String saml = ServiceUrlBuilder.getSamlOption(this);
        return serviceUrl(serviceName) + "$metadata" + (saml.isEmpty() ? "" : "?" + saml);
    }

    private List<EntityType> types(String serviceName) throws DriverException {
        String url = metadataUrl(serviceName);
        String xml = fetch(url);
        try {
            return EntityType.parse(xml);
        } catch (Exception e) {
            throw ErrorFactory.wrap(e, 0, "Invalid metadata at {0}: {1}", new Object[] {url, e.getMessage()});
        }
    }

    private TableInfo[] getTypes(String serviceName, boolean complex) throws DriverException {
        List<TableInfo> tables = new ArrayList<>();
        for (EntityType type : types(serviceName)) {
            if (type.complex == complex) {
                Map<String, String> tableProperties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                if (type.entitySet != null) {
                    tableProperties.put("other:TableRealName", type.entitySet);
                }
                tables.add(new TableInfo(type.name, serviceName, type.isReadOnly() ? "VIEW" : "TABLE", tableProperties));
            }
        }
        return tables.toArray(new TableInfo[0]);
    }

    /**
     * A column of a table of any service, or null: unique when it is the table's only key column,
     * nullable when it is no key column.
     */
    public ColumnDescriptor findColumn(String tableName, String columnName) throws DriverException {
        TableInfo table = getCatalog(null, null, tableName, true).findTable(tableName);
        if (table == null) {
            return null;
        }
        for (EntityType type : types(table.getServiceName())) {
            if (type.name.equalsIgnoreCase(tableName)) {
                long keys = type.properties.stream().filter(p -> p.key).count();
                for (SchemaProperty property : type.properties) {
                    if (property.name.equalsIgnoreCase(columnName)) {
                        return new ColumnDescriptor(property.name, property.name, !property.key, property.key && keys == 1,
                            property.maxLength, property.type);
                    }
                }
            }
        }
        return null;
    }

    /** The entity types of a service, as tables. */
    public TableInfo[] getEntityTypes(String catalogName, String serviceName, String tableName) throws DriverException {
        return getTypes(serviceName, false);
    }

    /** The complex types of a service, as tables. */
    public TableInfo[] getComplexTypes(String catalogName, String serviceName, String tableName) throws DriverException {
        return getTypes(serviceName, true);
    }

    /**
     * The tables the connection knows. With load, the first call reads the types of every listed
     * service into it; a service that fails is logged and left out.
     */
    public TableCatalog getCatalog(String catalogName, String schemaName, String tableName, boolean load) throws DriverException {
        if (load && !catalogLoaded) {
            for (ServiceEntry service : listServices(catalogName)) {
                try {
                    for (TableInfo table : getEntityTypes(catalogName, service.getName(), null)) {
                        catalog.add(table);
                    }
                    for (TableInfo table : getComplexTypes(catalogName, service.getName(), null)) {
                        catalog.add(table);
                    }
                } catch (DriverException e) {
                    MetadataErrors.report(e, this);
                }
            }
            catalogLoaded = true;
        }
        return catalog;
    }
}
