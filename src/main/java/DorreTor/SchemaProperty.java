package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property of an entity or complex type: its name, EDM type, whether it is part of the key, its
 * maximum length and scale (0 when none) and its sap: annotations by name.
 */
public class SchemaProperty {
    public String name;
    public String type;
    public boolean key;
    /**
     * A value of 0 means there is no limit, not a limit of zero.
     */
    public int maxLength;
    public int scale;
    /**
     * This map keeps insertion order, so the annotations stay in the order they were read.
     */
    public final Map<String, String> properties = new LinkedHashMap<>();
}
