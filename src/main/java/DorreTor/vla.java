package DorreTor;

/**
 * A signature stream's failure, with its error code.
 */
public class vla extends RuntimeException {
    private final int code;

    public vla(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
