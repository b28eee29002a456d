package DorreTor;

/**
 * One service a connection lists.
 */
public class ServiceEntry {
    private final String name;

    public ServiceEntry(String name) {
        this.name = name;
    }

    /**
     * The name is returned exactly as it was given to the constructor.
     */
    public String getName() {
        return name;
    }
}
