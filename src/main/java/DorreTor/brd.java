package DorreTor;

/**
 * A query request that runs within a session: j() the session (null when none), u() its state.
 */
public class brd extends QueryRequest {
    private final ghf state;

    public brd(anb metadata, ghf state) {
        super(metadata);
        this.state = state;
    }

    public brd j() {
        return state == null ? null : this;
    }

    public ghf u() {
        return state;
    }
}
