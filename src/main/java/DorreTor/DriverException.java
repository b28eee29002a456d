package DorreTor;

/**
 * An error of the driver: a bad setting, a failed request.
 */
public class DriverException extends ReportException {
    /**
     * The info carries the code, the category and the message.
     */
    public DriverException(ErrorInfo info) {
        super(info);
    }
}
