/*
 * Holds an ordered list of ListElement values that are decoded from and encoded to a DER sequence,
 * each element handling its own contents.
 */
package DorreTor;

import java.util.Vector;

class ElementList {
    public Vector<ListElement> elements = new Vector<ListElement>();

    public void readFrom(DerReader f) {
        f.beginSequence();
        // Elements are decoded until the reader reports no more content inside the sequence; the
        // sequence is closed after that.
        for (; f.hasMore();) {
            ListElement e = new ListElement();
            e.decode(f);
            elements.add(e);
        }
        f.endSequence();
    }

    public void writeTo(DerWriter f) {
        f.beginSequence();
        for (int i = 0; i < elements.size(); ++i) {
            elements.get(i).encode(f);
        }
        f.endSequence();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementList))
            return false;
        if (this == o)
            return true;
        ElementList oo = (ElementList) o;
        int sz = elements.size();
        if (sz != oo.elements.size())
            return false;
        // Order is ignored: each element of this list must equal some element of the other list,
        // which must have the same size.
        for (int i = 0; i < sz; ++i) {
            ListElement e = elements.get(i);
            boolean b = false;
            for (int j = 0; j < sz; ++j)
                if (e.equals(oo.elements.get(j))) {
                    b = true;
                    break;
                }
            if (!b)
                return false;
        }
        return true;
    }

}
