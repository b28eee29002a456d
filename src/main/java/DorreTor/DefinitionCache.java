package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The segment definitions known for a transaction, in order.
 */
class DefinitionCache {
    /**
     * Kept in the order added. Duplicate tags are allowed, and find returns the first one added.
     */
    private final List<SegmentSpec> specs = new ArrayList<>();

    public void add(SegmentSpec spec) {
        specs.add(spec);
    }

    /** The definition with the given tag, or null. */
    public SegmentSpec find(String tag) {
        for (SegmentSpec spec : specs) {
            if (spec.getTag().equals(tag)) {
                return spec;
            }
        }
        return null;
    }

    public String getTag(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return specs.get(index).getTag();
    }
}
