/*
 * Receives trace output in several forms: entries, errors and warnings with source, message and
 * detail, sometimes with a code or extra text. It also receives plain messages, code and message
 * pairs, name and value pairs, flush signals, and full records carrying a level and a count.
 */
package DorreTor;

public interface TraceListener
{
    void onDetailedEntry(String source, String message, int code, String detail);
    
    void onEntry(String source, String message, String detail);
    
    void onFlush();
    
    void onDetailedError(String source, String message, int code, String detail);
    
    void onCode(int code, String message);
    
    void onPair(String name, String value);
    
    void onFullEntry(String source, String message, String detail, String extra);
    
    void onError(String source, String message, String detail);
    
    void onWarning(String source, String message, String detail);
    
    void onMessage(String message);
    
    void onFullError(String source, String message, String detail, String extra);
    
    void onRecord(int level, String source, int code, String message, String detail, String extra, String context, int count);
}
