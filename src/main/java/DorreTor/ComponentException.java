package DorreTor;

/**
 * A component's failure, with its error code.
 */
public class ComponentException extends RuntimeException {
    private final int code;

    /**
     * This is unchecked, so callers need not declare it. The code tells failures apart.
     */
    public ComponentException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
