package DorreTor;

/**
 * Carries an ErrorCodeException out of a call that declares none.
 */
public class WrappedException extends RuntimeException {
    public WrappedException(ErrorCodeException cause) {
        // Keeps the message, so callers see the same text; the original stays as cause.
        super(cause.getMessage(), cause);
    }
}
