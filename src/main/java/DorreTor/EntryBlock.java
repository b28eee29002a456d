/*
 * Reads and writes a DER sequence that contains an inner sequence of EntryItem elements,
 * optionally followed by a wrapped sequence of extensions. readFrom and writeTo walk the same
 * nesting in the same order, so a written block reads back into the same shape.
 */
package DorreTor;

import java.util.Vector;

class EntryBlock
{
    public Vector<EntryItem> entries = new Vector();
    public Vector<Extension> extras = null;
    
    public void readFrom(DerReader reader)
    {
        reader.beginSequence();
        reader.beginSequence();
        // Reads items until the inner sequence runs out. Items are appended to the existing
        // vector, so calling readFrom twice on one instance accumulates entries.
        while(reader.hasMore())
        {
            EntryItem entry = new EntryItem();
            entry.read(reader);
            entries.add(entry);
        }
        reader.endSequence();
        // extras stays null when nothing follows the entry list. writeTo then omits the extension
        // wrapper, so an absent extension block is preserved across a round trip.
        if(reader.hasMore())
        {
            extras = new Vector();
            reader.beginSequence();
            Extension.readAll(reader, extras);
            reader.endSequence();
        }
        reader.endSequence();
    }
    
    public void writeTo(DerWriter writer)
    {
        writer.beginSequence();
        writer.beginSequence();
        for(int i = 0; i < entries.size(); ++i)
        {
            entries.get(i).write(writer);
        }
        writer.endSequence();
        if(extras != null)
        {
            writer.beginSequence();
            Extension.writeAll(extras, writer);
            writer.endSequence();
        }
        writer.endSequence();
    }
}
