package DorreTor;

/**
 * Wraps exceptions into the provider's own.
 */
public class ExceptionHelper {
    /** A DataException stays as it is; anything else becomes one of the category. */
    public static DataException wrapWithCategory(Exception e, ErrorCategory category) {
        if (e instanceof DataException) {
            return (DataException) e;
        }
        DataException wrapped = new DataException(new ErrorInfo.Builder().category(category).message(String.valueOf(e.getMessage()), null).build());
        wrapped.initCause(e);
        return wrapped;
    }
}
