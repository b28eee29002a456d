package DorreTor;

/**
 * Runs an operation for a call.
 */
public interface OperationHandler {
    /**
     * Failures surface as DataException; ReportException is one such subtype.
     */
    void handle(CallContext context) throws DataException;
}
