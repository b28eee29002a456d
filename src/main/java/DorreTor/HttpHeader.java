package DorreTor;

/**
 * An HTTP header or query parameter: a name and a value.
 */
public class HttpHeader {
    /**
     * Name and value start empty, not null, so compare works on a new header.
     */
    private String name = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Orders by name. */
    public int compare(HttpHeader other, boolean caseSensitive) {
        // The value is ignored. Case-insensitive order makes Accept and accept equal.
        return caseSensitive ? name.compareTo(other.name) : name.compareToIgnoreCase(other.name);
    }
}
