package DorreTor;

/**
 * A step of a schema change: its type, its options and three flags.
 */
public class rmb {
    private final uqb type;
    protected final drb<frb> options;
    protected final boolean first;
    protected final boolean second;
    protected final boolean third;

    public rmb(uqb type, drb<frb> options, boolean first, boolean second, boolean third) {
        this.type = type;
        this.options = options;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public uqb getType() {
        return type;
    }
}
