/*
 * Report exception built from a localized message alone, with an empty first argument.
 */
package DorreTor;

public class ReportMessageException extends ReportException {

	public ReportMessageException(String localizedMessage) {
        super("", localizedMessage);
    }

}
