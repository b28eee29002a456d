package DorreTor;

import java.util.Vector;

/**
 * One extension of a DER structure; the list is read up to the end of its container.
 */
class Extension extends EncodedValue {
    /**
     * Extensions are appended after any already in the vector. An empty container adds nothing.
     */
    public static void readAll(DerReader reader, Vector<Extension> extensions) {
        while (reader.hasMore()) {
            Extension extension = new Extension();
            extension.read(reader);
            extensions.add(extension);
        }
    }

    /**
     * Writes in vector order, the order readAll read them in.
     */
    public static void writeAll(Vector<Extension> extensions, DerWriter writer) {
        for (Extension extension : extensions) {
            extension.write(writer);
        }
    }
}
