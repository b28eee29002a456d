package DorreTor;

/**
 * A piece of input written to a component: its text, with an optional id, kind and name.
 */
public class DataSegment {
    public final int id;
    public final String text;
    public final String kind;
    public final String name;

    public DataSegment(String text) {
        // The id is 0, and kind and name are empty rather than null.
        this(0, text, "", "");
    }

    public DataSegment(int id, String text, String kind, String name) {
        this.id = id;
        this.text = text;
        this.kind = kind;
        this.name = name;
    }
}
