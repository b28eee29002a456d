package DorreTor;

/**
 * A value that can be read as a string.
 */
public interface DataValue {
    /** The value as a string, or defaultValue when it has no string form. */
    String asString(String defaultValue);
}
