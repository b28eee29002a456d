package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values by name, such as one row of a result.
 */
public class ValueMap {
    private final Map<String, String> values = new LinkedHashMap<>();

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }
}
