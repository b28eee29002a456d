package DorreTor;

/**
 * Makes the exceptions of report queries.
 */
class ReportErrorFactory {
    public static ReportException create(int code, ErrorCategory category, String message, Object[] args) {
        return new ReportException(new ErrorInfo.Builder().code(code).category(category).message(message, args).build());
    }

    /** An exception whose message resource is named by resource[0]; the message takes args. */
    public static ReportException createWithResource(int code, ErrorCategory category, String[] resource, String message,
            Object... args) {
        // Only resource[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
        return new ReportException(new ErrorInfo.Builder().code(code).category(category).message(message, args)
            .property("resource", resource[0]).build());
    }
}
