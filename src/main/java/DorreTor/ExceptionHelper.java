package DorreTor;

/**
 * Wraps exceptions into the provider's own.
 */
public class ExceptionHelper {
    /** The recoverable cause of an error: a failure of the server (HTTP 5xx), or null. */
    public static Exception findRecoverable(Exception e) {
        // Walks the cause chain and returns the first match.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            // Codes 500 through 599 count as recoverable; 600 does not.
            if (cause instanceof DataException && ((DataException) cause).getCode() >= 500
                    && ((DataException) cause).getCode() < 600) {
                return (Exception) cause;
            }
        }
        return null;
    }

    /** An error with a message added to it. */
    public static DataException wrapWithMessage(Exception e, ErrorMessage message) {
        // No code is set, so it keeps the default 0.
        DataException wrapped = new DataException(new ErrorInfo.Builder().category(ErrorCategory.CORE)
            .message(message.getText() + ": " + e.getMessage(), null).build());
        wrapped.initCause(e);
        return wrapped;
    }

    /** A DataException stays as it is; anything else becomes one of the category. */
    public static DataException wrapWithCategory(Exception e, ErrorCategory category) {
        if (e instanceof DataException) {
            // It is returned as it is, and the category given is ignored.
            return (DataException) e;
        }
        // String.valueOf makes a null message "null".
        DataException wrapped = new DataException(new ErrorInfo.Builder().category(category).message(String.valueOf(e.getMessage()), null).build());
        wrapped.initCause(e);
        return wrapped;
    }
}
