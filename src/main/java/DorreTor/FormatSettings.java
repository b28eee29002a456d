package DorreTor;

/**
 * The delimiters of a format: element separator, segment terminator, component and repetition
 * separators and the release character; the value 0 switches one off.
 */
class FormatSettings {
    private char elementSeparator;
    private char segmentTerminator;
    private char componentSeparator;
    private char repetitionSeparator;
    private char releaseChar;

    public char getElementSeparator() {
        return elementSeparator;
    }

    public void setElementSeparator(char c) {
        elementSeparator = c;
    }

    public char getSegmentTerminator() {
        return segmentTerminator;
    }

    public void setSegmentTerminator(char c) {
        segmentTerminator = c;
    }

    public char getComponentSeparator() {
        return componentSeparator;
    }

    public void setComponentSeparator(char c) {
        componentSeparator = c;
    }

    public char getRepetitionSeparator() {
        return repetitionSeparator;
    }

    public void setRepetitionSeparator(char c) {
        repetitionSeparator = c;
    }

    public char getReleaseChar() {
        return releaseChar;
    }

    public void setReleaseChar(char c) {
        releaseChar = c;
    }

    /**
     * Copies all five delimiters, including those switched off with 0.
     */
    public void copyFrom(FormatSettings other) {
        elementSeparator = other.elementSeparator;
        segmentTerminator = other.segmentTerminator;
        componentSeparator = other.componentSeparator;
        repetitionSeparator = other.repetitionSeparator;
        releaseChar = other.releaseChar;
    }

    /**
     * 0 is never a delimiter, so a switched-off delimiter cannot match a NUL character in the
     * value.
     */
    private boolean isDelimiter(char c) {
        return c != 0 && (c == elementSeparator || c == segmentTerminator || c == componentSeparator
            || c == repetitionSeparator || c == releaseChar);
    }

    /** Appends a value, putting the release character before each delimiter in it when one is set. */
    public void appendValue(String value, StringBuilder result) {
        // With no release character, values are appended unchanged. With release '?' and element
        // separator '+', a+b becomes a?+b. The release character is itself a delimiter, so ?
        // becomes ??.
        for (char c : value.toCharArray()) {
            if (releaseChar != 0 && isDelimiter(c)) {
                result.append(releaseChar);
            }
            result.append(c);
        }
    }
}
