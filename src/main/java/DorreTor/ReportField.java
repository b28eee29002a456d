package DorreTor;

import java.util.List;

/**
 * A field of a report: its name, label, kind, type, and attributes as a name/value list.
 */
public interface ReportField {
    /**
     * ReportMetadata compares this ignoring case on every field it searches, so it must not be
     * null.
     */
    String getName();

    String getLabel();

    int getKind();

    List<String> getAttributeList();

    /** One attribute, such as other:isdimension, or null. */
    String getAttribute(String name);

    boolean isHidden();

    /** The java.sql.Types code of the field's type. */
    int getDataType();

    int getScale();

    /** The field's type by name, such as Edm.DateTime. */
    String getTypeName();
}
