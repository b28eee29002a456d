package DorreTor;

/**
 * A call that can be cancelled while it runs.
 */
public interface CancellableCall {
    /**
     * Any exception may be thrown, so callers must handle checked ones too.
     */
    void cancel() throws Exception;
}
