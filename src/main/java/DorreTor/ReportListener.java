/*
 * Callbacks for coded errors, detailed reports with arguments, and plain notices.
 */
package DorreTor;

public interface ReportListener
{
    void onError(int code, String message);
    
    void onDetails(String source, String message, String detail, String[] args);
    
    void onNotice(String message);
}
