package DorreTor;

import java.util.List;

/**
 * The fields of a report, found by name ignoring case.
 */
public class ReportMetadata {
    private final List<? extends ReportField> fields;

    public ReportMetadata(List<? extends ReportField> fields) {
        this.fields = fields;
    }

    /** The field of that name, or null. */
    public ReportField getField(String name) {
        // The first match wins, so a later field whose name differs only in case is never found.
        for (ReportField field : fields) {
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    public ReportField[] getFields() {
        // Returns a new array on each call.
        return fields.toArray(new ReportField[0]);
    }

    public int getFieldCount() {
        return fields.size();
    }
}
