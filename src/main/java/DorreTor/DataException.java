package DorreTor;

/**
 * An error of the data provider, with what is known of it.
 */
public class DataException extends Exception {
    private final ErrorInfo info;

    public DataException(ErrorInfo info) {
        // The message is the info's message, so info must not be null.
        super(info.getMessage());
        this.info = info;
    }

    public ErrorInfo getInfo() {
        return info;
    }

    public int getCode() {
        return info.getCode();
    }
}
