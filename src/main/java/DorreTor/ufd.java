package DorreTor;

/**
 * The output parameters of a procedure call.
 */
public class ufd {
    public final wmb[] parameters;

    public ufd(wmb[] parameters) {
        this.parameters = parameters;
    }
}
