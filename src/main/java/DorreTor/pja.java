package DorreTor;

/**
 * One option given as "Name" (a read) or "Name=Value" (a write).
 */
public class pja {
    private final String name;
    private final String value;

    public pja(String option) {
        int eq = option.indexOf('=');
        name = (eq < 0 ? option : option.substring(0, eq)).trim();
        value = eq < 0 ? null : option.substring(eq + 1).trim();
    }

    /** Whether this option has the given name, ignoring case. */
    public boolean a(String optionName) {
        return name.equalsIgnoreCase(optionName);
    }

    /** Whether this option is a read. */
    public boolean c() {
        return value == null;
    }

    /** The value as a boolean: true, yes or 1. */
    public boolean g() {
        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The value as an int. */
    public int h() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new vla(201, "Invalid value for " + name + ": " + value);
        }
    }
}
