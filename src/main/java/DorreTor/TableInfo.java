package DorreTor;

/**
 * A table of a service: its name and the service it belongs to.
 */
public class TableInfo {
    private final String name;
    private final String serviceName;

    public TableInfo(String name, String serviceName) {
        this.name = name;
        this.serviceName = serviceName;
    }

    public String getName() {
        return name;
    }

    public String getServiceName() {
        return serviceName;
    }
}
