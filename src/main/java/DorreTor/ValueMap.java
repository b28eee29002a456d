package DorreTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Values by name, names matched ignoring case, such as one row of a result or the settings of a
 * request. A name may hold several values (a repeated column): get reads the first, set replaces
 * them, add appends one. A single-array row also carries the columns of one array.
 */
public class ValueMap {
    /**
     * Names match ignoring case, and names() lists them sorted. Setting "STATUS" after "Status"
     * keeps the spelling "Status".
     */
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private HashMap<String, Object> singleArray;

    public String get(String name) throws DataException {
        List<String> list = values.get(name);
        return list == null ? null : list.get(0);
    }

    public void set(String name, String value) {
        // Replaces every value the name held with this one.
        List<String> list = new ArrayList<>();
        list.add(value);
        values.put(name, list);
    }

    public void add(String name, String value) {
        values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    /** How many values a name holds. */
    public int count(String name) {
        List<String> list = values.get(name);
        return list == null ? 0 : list.size();
    }

    public Set<String> names() {
        // A live view, so it changes as names are set.
        return values.keySet();
    }

    public String[] getNames() {
        // A copy taken now.
        return values.keySet().toArray(new String[0]);
    }

    public boolean isSingleArray() {
        return singleArray != null;
    }

    public HashMap<String, Object> getSingleArray() {
        return singleArray;
    }

    public void setSingleArray(HashMap<String, Object> columns) {
        singleArray = columns;
    }
}
