/*
 * Describes one column from a service's metadata. Public fields hold its names, OData type name,
 * scale, owning table and flags, and a private insertion-ordered map keeps its named attributes.
 * As a report field it maps the OData type name to a java.sql.Types code, takes its kind from the
 * other:OLAPType attribute, and is hidden when its visible annotation is false.
 */
package DorreTor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A column loaded from a service's metadata: its table, the entity set it is owned by, its sap:
 * annotations, how it may be written, and its attributes (such as other:isdimension). As a report
 * field its kind is 1 for a dimension, 2 for a measure and 0 otherwise.
 */
public class ColumnDefinition implements ReportField {
    public String name;
    public String displayName;
    public String dataType;
    public int scale;
    public String tableName;
    public String schemaName;
    public String ownerRealName;
    public boolean key;
    public boolean requiresFilter;
    public boolean readOnly;
    public boolean analytical;
    public Map<String, String> annotations;
    /**
     * Both write flags start true, so a column stays updatable and creatable unless the metadata
     * clears them.
     */
    private boolean updatable = true;
    private boolean creatable = true;
    /**
     * Keeps insertion order, so getAttributeList lists attributes in the order they were first
     * set; setting an existing name replaces its value in place.
     */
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

    public String getName() {
        return name;
    }

    public String getLabel() {
        return displayName;
    }

    public int getKind() {
        // The match is case-sensitive: "Measure" gives 2, "DimensionAttribute" gives 1, and a
        // missing or other value gives 0.
        String type = attributes.get("other:OLAPType");
        return "DimensionAttribute".equals(type) ? 1 : "Measure".equals(type) ? 2 : 0;
    }

    public List<String> getAttributeList() {
        // Flattens the attributes into alternating name and value entries, so {a=1, b=2} becomes
        // [a, 1, b, 2].
        List<String> list = new ArrayList<>();
        attributes.forEach((key, value) -> {
            list.add(key);
            list.add(value);
        });
        return list;
    }

    public boolean isHidden() {
        // Only an exact "false" under the visible key hides the column; a null annotations map or
        // any other value leaves it visible.
        return annotations != null && "false".equals(annotations.get("visible"));
    }

    public int getDataType() {
        // dataType must not be null, because a switch on a null string throws; unlisted names such
        // as Edm.String or Edm.Guid fall to VARCHAR.
        switch (dataType) {
            case "Edm.Decimal": return Types.DECIMAL;
            case "Edm.Int32": return Types.INTEGER;
            case "Edm.Int64": return Types.BIGINT;
            case "Edm.Double": return Types.DOUBLE;
            case "Edm.Single": return Types.FLOAT;
            case "Edm.DateTime": case "Edm.DateTimeOffset": return Types.TIMESTAMP;
            case "Edm.Time": return Types.TIME;
            case "Edm.Boolean": return Types.BOOLEAN;
            default: return Types.VARCHAR;
        }
    }

    public int getScale() {
        return scale;
    }

    public String getTypeName() {
        return dataType;
    }
}
