package DorreTor;

/**
 * Carries a ProcessingException out of a call that declares none.
 */
public class WrappedProcessingException extends RuntimeException {
    public WrappedProcessingException(ProcessingException cause) {
        // Keeps the message, so callers see the same text; the original stays as cause.
        super(cause.getMessage(), cause);
    }
}
