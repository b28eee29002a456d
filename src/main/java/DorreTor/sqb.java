package DorreTor;

/**
 * A procedure of a service: one of its function imports.
 */
public class sqb {
    private final String name;

    public sqb(String name) {
        this.name = name;
    }

    /** The procedure's name. */
    public String d() {
        return name;
    }
}
