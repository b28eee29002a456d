package DorreTor;

/**
 * Thrown when signature parameters are not valid; carries an error code.
 */
public class SignatureParameterException extends Exception {
    private final int code;

    /**
     * This exception is checked, unlike SignatureStreamException, so callers must catch or declare
     * it.
     */
    public SignatureParameterException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
