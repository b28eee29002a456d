package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * One segment: its tag, its definition and its elements, where element 0 is the first after the
 * tag. The location is the segment's position in its input, counted from 1.
 */
class DataRecord {
    /**
     * The tag starts empty, not null, until a tag or a definition is set.
     */
    private String tag = "";
    private SegmentSpec definition;
    private final List<Element> elements = new ArrayList<>();
    private int location;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SegmentSpec getDefinition() {
        return definition;
    }

    /** Takes the definition, and its tag when there is one. */
    public void setDefinition(SegmentSpec definition) {
        this.definition = definition;
        // A null definition keeps the current tag.
        if (definition != null) {
            tag = definition.getTag();
        }
    }

    /** Binds the record by name only, with no definition. */
    public void setDefinitionName(String name) {
        definition = null;
        tag = name;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getElementCount() {
        return elements.size();
    }

    public Element getElement(int index) {
        return elements.get(index);
    }

    public void addElement(Element element) {
        elements.add(element);
    }

    /** The value of element index, empty when the record has no such element. */
    public String getValue(int index) {
        // An index past the end reads as empty instead of failing, and hasValue is then false. A
        // negative index still throws.
        return index < elements.size() ? elements.get(index).getValue() : "";
    }

    public boolean hasValue(int index) {
        return !getValue(index).isEmpty();
    }

    /** Sets the value of element index, adding empty elements up to it. */
    public void setValue(int index, String value) {
        while (elements.size() <= index) {
            // With 2 elements, setValue(4, x) adds elements 2, 3 and 4, each bound to the
            // definition's element at the same position when there is a definition.
            elements.add(new Element("", definition == null ? null : definition.getElement(elements.size())));
        }
        elements.get(index).setValue(value);
    }

    public void setIntValue(int index, int value) {
        setValue(index, String.valueOf(value));
    }

    void copyValues(DataRecord other) {
        // Cleared first, so this record ends with exactly other's count. Only values are copied,
        // and the new elements take this record's definition.
        elements.clear();
        for (int i = 0; i < other.getElementCount(); i++) {
            setValue(i, other.getValue(i));
        }
    }
}
