/*
 * Declares callbacks for protocol events such as start, end, data, messages, status, queries,
 * progress and properties; onValidate and onQuery also take a boolean array argument.
 */
package DorreTor;

public interface ProtocolWriter {
    void onStart(int code);

    void onValidate(byte[] data, String first, String second, String third, boolean[] result);

    void onData(int code, long count, int value, byte[] data);

    void onMessage(int code, String message);

    void onStatus(int code, String name, String value);

    void onQuery(int code, int value, boolean[] result);

    void onText(String text);

    void onProperty(String name, String value);

    void onProgress(int code, long first, long second, int value);

    void onEnd(int code);
}
