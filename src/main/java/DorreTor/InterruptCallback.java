package DorreTor;

/**
 * Registered while a paged result runs; disposed when it closes.
 */
public class InterruptCallback {
    /**
     * Volatile, so a dispose from another thread is seen at once.
     */
    private volatile boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
