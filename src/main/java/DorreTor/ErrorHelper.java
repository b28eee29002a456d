package DorreTor;

/**
 * Turns error information into the exception that is thrown.
 */
class ErrorHelper {
    public static DataException toException(ErrorInfo info) {
        // This returns the exception; the caller throws it.
        return new DataException(info);
    }
}
