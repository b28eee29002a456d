package DorreTor;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Values by name, names matched ignoring case, such as one row of a result or the settings of a
 * request.
 */
public class ValueMap {
    private final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    public Set<String> names() {
        return values.keySet();
    }
}
