package DorreTor;

/**
 * A failure with an error code, thrown where no throws clause stands.
 */
public class ErrorCodeException extends RuntimeException {
    /**
     * The code is kept apart from the message, so callers can branch on it.
     */
    private final int code;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
