package DorreTor;

/**
 * Splits one segment line into elements by its delimiters: the segment terminator ends it, the
 * element separator divides it, and a character after the release character is taken as it is.
 * The first part is the tag; each element gets the descriptor of its position in the spec, and a
 * segment with more elements than its spec defines fails with code 1098.
 */
class SegmentParser {
    private FormatSettings delimiters;
    private SegmentSpec spec;
    private DataRecord segment;

    public void clear() {
        segment = null;
    }

    public void start() {
        segment = new DataRecord();
    }

    public void setDelimiters(FormatSettings delimiters) {
        this.delimiters = delimiters;
    }

    public void setSpec(SegmentSpec spec) {
        this.spec = spec;
    }

    public void parse(ParseContext context, String line) {
        // The count goes up before it is used, so the first segment is at location 1. start() must
        // have run first, or segment is null.
        segment.setLocation(++context.segmentCount);
        char release = delimiters.getReleaseChar();
        StringBuilder part = new StringBuilder();
        boolean tag = true;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // A release value of 0 means there is no release character. A release character that
            // ends the line has nothing to escape, so it is kept as itself.
            if (release != 0 && c == release && i + 1 < line.length()) {
                part.append(line.charAt(++i));
            } else if (c == delimiters.getElementSeparator() || c == delimiters.getSegmentTerminator()) {
                add(part.toString(), tag);
                tag = false;
                part.setLength(0);
                // Text after the terminator is ignored, and no empty element is added after it.
                if (c == delimiters.getSegmentTerminator()) {
                    return;
                }
            } else {
                part.append(c);
            }
        }
        // This is reached only when no terminator was found, and the last part still counts. For
        // example, ABC+1+x?+y' with + as separator, ? as release and ' as terminator gives tag ABC
        // and elements 1 and x+y.
        add(part.toString(), tag);
    }

    private void add(String value, boolean tag) {
        if (tag) {
            segment.setTag(value);
            return;
        }
        int index = segment.getElementCount();
        // Without a spec, any number of elements is accepted and each gets a null descriptor.
        if (spec != null && index >= spec.getElementCount()) {
            throw new ProcessingException(1098, "Too many elements in segment " + segment.getTag() + ".");
        }
        segment.addElement(new Element(value, spec == null ? null : spec.getElement(index)));
    }

    public void finish() {
        if (spec != null) {
            segment.setDefinition(spec);
        }
    }

    public DataRecord getSegment() {
        return segment;
    }
}
