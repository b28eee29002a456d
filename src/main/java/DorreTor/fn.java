package DorreTor;

/**
 * One element of an ElementList.
 */
class fn extends EncodedValue {
    public void a(DerReader reader) {
        read(reader);
    }

    public void a(DerWriter writer) {
        write(writer);
    }
}
