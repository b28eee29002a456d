package DorreTor;

/**
 * A component's processing failure, with its error code.
 */
public class ProcessingException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; the code travels beside the message.
     */
    private final int code;

    public ProcessingException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
