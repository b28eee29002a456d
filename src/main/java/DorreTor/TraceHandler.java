package DorreTor;

/**
 * A TraceWriter's listener.
 */
public interface TraceHandler {
    /**
     * Gets each trace message with its level.
     */
    void onTrace(int level, String message);
}
