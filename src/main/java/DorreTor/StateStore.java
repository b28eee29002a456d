package DorreTor;

import java.util.HashMap;
import java.util.Map;

/**
 * State kept across the pages of a call, by name, such as its tokenlist.
 */
public class StateStore {
    private final Map<String, Object> items = new HashMap<>();

    public Object getItem(String name) {
        return items.get(name);
    }

    public void setItem(String name, Object value) {
        // Setting a name again replaces its value, and HashMap also allows a null name.
        items.put(name, value);
    }

    public void clear() {
        items.clear();
    }
}
