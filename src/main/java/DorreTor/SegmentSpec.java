/*
 * Holds one segment definition that a parser can reuse: reset empties the name, tag and element
 * list, and addElement appends descriptors in the order of the segment's elements.
 */
package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a segment: its tag and the descriptors of its elements, in order.
 */
class SegmentSpec extends NamedSpec {
    private String tag = "";
    private final List<ElementDescriptor> elements = new ArrayList<>();

    public void reset() {
        setName("");
        tag = "";
        elements.clear();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void addElement(String id, int type, int minLength, int maxLength, boolean required, String description) {
        elements.add(new ElementDescriptor(id, type, minLength, maxLength, required, description));
    }

    public int getElementCount() {
        return elements.size();
    }

    /**
     * Answers null past the last descriptor instead of throwing; SegmentParser checks
     * getElementCount first and fails with 1098.
     */
    public ElementDescriptor getElement(int index) {
        return index < elements.size() ? elements.get(index) : null;
    }
}
