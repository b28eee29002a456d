package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A column loaded from a service's metadata: its table, the entity set it is owned by, its sap:
 * annotations, how it may be written, and its attributes (such as other:isdimension).
 */
public class ColumnDefinition {
    public String name;
    public String displayName;
    public String dataType;
    public String tableName;
    public String schemaName;
    public String ownerRealName;
    public boolean key;
    public boolean requiresFilter;
    public boolean readOnly;
    public boolean analytical;
    public Map<String, String> annotations;
    private boolean updatable = true;
    private boolean creatable = true;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public boolean isUpdatable() {
        return updatable;
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public boolean isCreatable() {
        return creatable;
    }

    public void setCreatable(boolean creatable) {
        this.creatable = creatable;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }
}
