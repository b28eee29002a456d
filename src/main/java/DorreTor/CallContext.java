package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context of one call into the provider: named values, such as the "connection" the call
 * runs on and the settings it was given.
 */
public class CallContext {
    final Map<String, Object> properties = new LinkedHashMap<>();

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
