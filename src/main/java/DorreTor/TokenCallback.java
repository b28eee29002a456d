package DorreTor;

/**
 * Receives a token answer: the call's result holds its values.
 */
public interface TokenCallback {
    /**
     * TokenClient calls it only on HTTP status 200, once all the answer's values are read.
     */
    void onToken(CallContext context) throws DataException;
}
