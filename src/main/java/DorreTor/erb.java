package DorreTor;

/**
 * A column name in a schema change.
 */
public class erb {
    private final String name;

    public erb(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
