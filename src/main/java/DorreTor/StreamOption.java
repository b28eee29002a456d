package DorreTor;

/**
 * One option given as "Name" (a read) or "Name=Value" (a write).
 */
public class StreamOption {
    private final String name;
    private final String value;

    public StreamOption(String option) {
        int eq = option.indexOf('=');
        // The option is split at the first '=', so "a=b=c" gives name a and value b=c, and "a=" is
        // a write with an empty value.
        name = (eq < 0 ? option : option.substring(0, eq)).trim();
        value = eq < 0 ? null : option.substring(eq + 1).trim();
    }

    /** Whether this option has the given name, ignoring case. */
    public boolean hasName(String optionName) {
        return name.equalsIgnoreCase(optionName);
    }

    /** Whether this option is a read. */
    public boolean isRead() {
        return value == null;
    }

    /** The value as a boolean: true, yes or 1. */
    public boolean getBoolean() {
        // true and yes match ignoring case, but 1 must match exactly. A read, whose value is null,
        // gives false.
        return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The value as an int. */
    public int getInt() {
        try {
            // A null value also throws NumberFormatException, so a read reports code 201 as well.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new SignatureStreamException(201, "Invalid value for " + name + ": " + value);
        }
    }
}
