/*
 * Creates operation results or coded errors, and reports whether a request is supported in a
 * context and async mode.
 */
package DorreTor;

public interface ResultFactory {
    OperationResult createResult(OperationRequest request, boolean canBeAsync) throws Exception;

    OperationResult createError(String opcode, int errorCode, String errorMessage);

    boolean supports(RequestContext context, OperationRequest request, boolean isAsync);
}
