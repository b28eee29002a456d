package DorreTor;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rows of one page and its attributes, such as rows@next, the token of the next page.
 */
public class ResultTable {
    private final List<ValueMap> rows;
    /**
     * Names ignore case, so "Rows@Next" and "rows@next" are one key and a second set replaces the
     * value; a null name throws.
     */
    private final Map<String, String> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public ResultTable(List<ValueMap> rows) {
        this.rows = rows;
    }

    public List<ValueMap> getRows() {
        return rows;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** An attribute, or null; with remove, it is taken off the table. */
    public String getAttribute(String name, boolean remove) {
        return remove ? attributes.remove(name) : attributes.get(name);
    }
}
