package DorreTor;

import java.util.Map;

/**
 * A table of a service: its name, the service it belongs to, its type (TABLE or VIEW) and its
 * properties, such as other:TableRealName, the entity set behind it.
 */
public class TableInfo {
    private final String name;
    private final String serviceName;
    private final String tableType;
    private final Map<String, String> properties;

    /**
     * The map is kept by reference, so later changes to it show through getProperty.
     */
    public TableInfo(String name, String serviceName, String tableType, Map<String, String> properties) {
        this.name = name;
        this.serviceName = serviceName;
        this.tableType = tableType;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * The schema name is the service name.
     */
    public String getSchemaName() {
        return serviceName;
    }

    public String getTableType() {
        return tableType;
    }

    public String getProperty(String name) {
        // Null when the property is not set.
        return properties.get(name);
    }
}
