package DorreTor;

/**
 * A signature stream's failure, with its error code.
 */
public class SignatureStreamException extends RuntimeException {
    private final int code;

    /**
     * This exception is unchecked, so it can pass through methods that have no throws clause.
     */
    public SignatureStreamException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
