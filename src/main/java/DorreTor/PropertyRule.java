package DorreTor;

/**
 * The rule of a report property: its name and the name it is shown by.
 */
public class PropertyRule {
    public final String name;
    public final String displayName;

    public PropertyRule(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
