package DorreTor;

/**
 * A definition known by a name.
 */
class NamedSpec {
    /**
     * Starts empty, not null.
     */
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
