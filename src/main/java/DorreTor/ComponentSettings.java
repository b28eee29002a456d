package DorreTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * The settings a component keeps, by name ignoring case. The initializing flag is set while the
 * owner applies its defaults.
 */
public class ComponentSettings {
    public boolean initializing;
    /**
     * Names are case-insensitive, so "Timeout" and "timeout" are one setting.
     */
    private final Map<String, String> settings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    protected void put(String name, Object value) {
        // Values are stored as text, and a null value becomes the string "null", which lookup then
        // finds.
        settings.put(name, String.valueOf(value));
    }

    protected String get(String name) {
        return settings.get(name);
    }

    /** Answers a setting by name; an unknown name fails with code 101. */
    public String lookup(String name) {
        String value = settings.get(name);
        // A null here means only an absent name, since put never stores null.
        if (value == null) {
            throw new ProcessingException(101, "Unknown setting: " + name);
        }
        return value;
    }
}
