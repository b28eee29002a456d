package DorreTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * A connection to SAP ByDesign, made from connection properties (the names of the property
 * tables: URL, ServiceType, AuthScheme, User, Password, ...), matched ignoring case. It carries
 * its logger and the catalog of the tables it knows.
 */
public class ConnectionProperties {
    private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final ConnectionLogger logger;
    private final TableCatalog catalog = new TableCatalog();

    public ConnectionProperties(Map<String, String> properties) {
        this.properties.putAll(properties);
        logger = new ConnectionLogger(getProperty("Logfile"));
    }

    /** The value the connection was given for a property, or null. */
    public String getProperty(String name) {
        return properties.get(name);
    }

    public int getInt(String name, int defaultValue) {
        String value = getProperty(name);
        return StringUtil.isNullOrEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    public ConnectionLogger getLogger() {
        return logger;
    }

    /** The tables the connection knows. */
    public TableCatalog getCatalog(String catalogName, String schemaName, String tableName, boolean load) {
        return catalog;
    }
}
