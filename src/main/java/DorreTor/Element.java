package DorreTor;

/**
 * One element of a record: its value and the descriptor of its position, if the spec has one.
 */
class Element {
    /**
     * The value can be replaced. The descriptor is null when the spec has none for this position.
     */
    private String value;
    private final ElementDescriptor descriptor;

    public Element(String value, ElementDescriptor descriptor) {
        this.value = value;
        this.descriptor = descriptor;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ElementDescriptor getDescriptor() {
        return descriptor;
    }
}
