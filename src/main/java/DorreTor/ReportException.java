package DorreTor;

/**
 * An error of a report query; it may name the resource key of its message.
 */
public class ReportException extends DataException {
    public ReportException(String resourceKey, String message) {
        // No code or category is set, and the message takes no arguments.
        super(new ErrorInfo.Builder().message(message, null).property("resource", resourceKey).build());
    }

    public ReportException(ErrorInfo info) {
        super(info);
    }
}
