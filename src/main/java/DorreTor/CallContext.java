package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context of one call into the provider: named values, such as the "connection" the call
 * runs on and the settings it was given; the parameters the caller passed; and the result values
 * the call produces, which complete() stores on the connection.
 */
public class CallContext {
    /**
     * A LinkedHashMap keeps properties in the order they were first set.
     */
    final Map<String, Object> properties = new LinkedHashMap<>();
    private final ValueMap parameters = new ValueMap();
    private final ValueMap result = new ValueMap();

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public String getParameter(String name) throws DataException {
        return parameters.get(name);
    }

    public void setParameter(String name, String value) {
        parameters.set(name, value);
    }

    public ValueMap getParameters() {
        return parameters;
    }

    /** A new set of values for the call to fill. */
    public ValueMap createValues() {
        // Each call returns a new empty map, tied to neither parameters nor result.
        return new ValueMap();
    }

    public ValueMap getResult() {
        return result;
    }

    /** Stores the result values as properties of the call's connection. */
    public void complete() throws DataException {
        // A missing connection fails only once there is a result value to store. A value under
        // "connection" that is not ConnectionProperties fails this cast.
        ConnectionProperties connection = (ConnectionProperties) getProperty("connection");
        for (String name : result.names()) {
            connection.setProperty(name, result.get(name));
        }
    }
}
