package DorreTor;

/**
 * Describes one element of a segment: its id, type, length range, whether it is required and
 * what it holds. As a FieldSpec its length is the maximum length and its format the type.
 */
class ElementDescriptor implements FieldSpec {
    private final String id;
    private final int type;
    private final int minLength;
    private final int maxLength;
    private final boolean required;
    private final String description;

    public ElementDescriptor(String id, int type, int minLength, int maxLength, boolean required, String description) {
        this.id = id;
        this.type = type;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.required = required;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public int getLength() {
        // FieldSpec sees only the maximum length. The minimum is read through getMinLength.
        return maxLength;
    }

    @Override
    public int getFormat() {
        // The format is the element's type code.
        return type;
    }
}
