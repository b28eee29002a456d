/*
 * Keeps a report field's own kind, label and name, and answers attribute, visibility and type
 * questions from the wrapped source field when one is given, falling back to a plain string type
 * when it is not.
 */
package DorreTor;

import java.sql.Types;
import java.util.List;

/**
 * The provider's own report field, which may wrap another field and take its attributes.
 */
public class DefaultReportField implements ReportField {
    private final int kind;
    private final String label;
    private final String caption;
    private final String name;
    private final String columnName;
    private final ReportField source;

    private DefaultReportField(int kind, String label, String caption, String name, String columnName, ReportField source) {
        this.kind = kind;
        this.label = label;
        this.caption = caption;
        this.name = name;
        this.columnName = columnName;
        this.source = source;
    }

    public static DefaultReportField create(int kind, String label, String caption, String name, String columnName,
            ReportField source) {
        return new DefaultReportField(kind, label, caption, name, columnName, source);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getKind() {
        return kind;
    }

    public List<String> getAttributeList() {
        // Without a source there is no attribute list at all, and null is returned rather than an
        // empty list.
        return source == null ? null : source.getAttributeList();
    }

    public String getAttribute(String name) {
        // Looks the name up in the same list that getAttributeList returns, so attributes only
        // ever come from the source field.
        return NameValueLists.lookupValue(getAttributeList(), name);
    }

    public boolean isHidden() {
        // A field without a source is always visible.
        return source != null && source.isHidden();
    }

    /**
     * Without a source the field reports as VARCHAR, with scale 0 and type name Edm.String,
     * matching one another as a plain text column.
     */
    public int getDataType() {
        return source == null ? Types.VARCHAR : source.getDataType();
    }

    public int getScale() {
        return source == null ? 0 : source.getScale();
    }

    public String getTypeName() {
        return source == null ? "Edm.String" : source.getTypeName();
    }
}
