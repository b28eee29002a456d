package DorreTor;

/**
 * Receives a token answer: the call's result holds its values.
 */
public interface wmf {
    void b_(CallContext context) throws DataException;
}
