package DorreTor;

/**
 * One element of an ElementList.
 */
class ListElement extends EncodedValue {
    /**
     * Same as read; the element's encoding comes entirely from EncodedValue.
     */
    public void decode(DerReader reader) {
        read(reader);
    }

    public void encode(DerWriter writer) {
        write(writer);
    }
}
