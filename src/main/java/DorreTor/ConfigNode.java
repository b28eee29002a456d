package DorreTor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A settings store, keys matched ignoring case. A key may hold several values: set replaces them,
 * add appends one, get reads the first.
 */
public class ConfigNode {
    private final Map<String, List<String>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public String get(String key) {
        List<String> list = values.get(key);
        // An absent key, or one with no values, reads as null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void set(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        // set drops every earlier value of the key.
        values.put(key, list);
    }

    public void add(String key, String value) {
        // add keeps earlier values, so get still returns the first one added.
        values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public String getOption(String key) {
        return get(key);
    }

    public void setOption(String key, String value) {
        set(key, value);
    }
}
