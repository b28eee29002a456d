/*
 * Builds each DriverException from an ErrorInfo made with ErrorInfo.Builder. Where the caller
 * gives no category the factory uses CORE, and where it gives no code it uses 0.
 */
package DorreTor;

/**
 * Makes the exceptions of the provider; messages take their {0}, {1}, ... from the arguments.
 */
public class ErrorFactory {
    public static DriverException create(int code, String message, Object... args) {
        // Delegates to the four-argument overload with the CORE category.
        return create(code, ErrorCategory.CORE, message, args);
    }

    public static DriverException create(int code, ErrorCategory category, String message, Object... args) {
        return new DriverException(new ErrorInfo.Builder().code(code).category(category).message(message, args).build());
    }

    public static DriverException create(ErrorCategory category, String message) {
        // No arguments are passed on, so the builder keeps the message exactly as given, with its
        // quotes and braces untouched.
        return create(0, category, message);
    }

    public static DriverException createWithSource(int code, ErrorSource source, String message, Object[] args) {
        // The source is recorded as the property source, holding the enum constant's name, for
        // example SQL.
        return new DriverException(new ErrorInfo.Builder().code(code).category(ErrorCategory.CORE).message(message, args)
            .property("source", source.name()).build());
    }

    public static DriverException wrap(Exception cause, int code, String message, Object[] args) {
        DriverException e = create(code, message, args);
        e.initCause(cause);
        return e;
    }

    public static ReportException createException(ErrorInfo info) {
        // Returns a plain ReportException, not a DriverException.
        return new ReportException(info);
    }
}
