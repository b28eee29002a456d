/*
 * Splits a native statement's text into service, resource and query.
 */
package DorreTor;

/**
 * The request a native statement sends: "[GET ]service/resource[?query]", such as
 * "khsalesorder/SalesOrderCollection?$filter=ID eq 'SO-2'".
 */
public class NativeStatementConfig {
    public final String service;
    public final String resource;
    public final String query;

    private NativeStatementConfig(String service, String resource, String query) {
        this.service = service;
        this.resource = resource;
        this.query = query;
    }

    public static NativeStatementConfig parse(String text) throws DataException {
        // A leading GET and the spaces after it are dropped, in any case; null text becomes empty
        // and then fails the check below.
        String request = text == null ? "" : text.trim().replaceFirst("^(?i)GET\\s+", "");
        int question = request.indexOf('?');
        String path = question < 0 ? request : request.substring(0, question);
        String[] parts = path.split("/");
        // The path before '?' needs exactly one slash with text on both sides and no spaces, so
        // "svc/a/b" and "svc/" are rejected.
        if (parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty() || path.contains(" ")) {
            throw ErrorFactory.create(0, ErrorCategory.SQL, "Invalid native statement '{0}': expected service/resource[?query].",
                String.valueOf(text));
        }
        // The query is everything after the first '?', or empty.
        return new NativeStatementConfig(parts[0], parts[1], question < 0 ? "" : request.substring(question + 1));
    }
}
