package DorreTor;

/**
 * Receives the errors a signature stream reports.
 */
public interface SignatureErrorHandler {
    /**
     * The handler receives the code and message as reported, and returns nothing to the stream.
     */
    void onError(int errorCode, String message);
}
