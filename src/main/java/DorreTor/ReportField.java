package DorreTor;

import java.util.List;

/**
 * A field of a report: its name, label, kind and attributes as a name/value list.
 */
public interface ReportField {
    String getName();

    String getLabel();

    int getKind();

    List<String> getAttributeList();
}
