/*
 * Lists the events a Parser may report. The shown Parser calls only onConnectionEvent, passing the
 * event type, its count from 1 and its data lines joined by newlines.
 */
package DorreTor;

/**
 * The callbacks a Parser fires.
 */
public interface ParserCallback {
    void onStateChange(boolean isTerse);

    void onConfirm(boolean[] pathSlice);

    void onStatus(int s, String str);

    void onConnectionEvent(String cmd, int s, String str);

    void onWarning(int s, String str);

    void onEnd();

    void onError(int s, String str);

    void onLog(int length, String key, String str);

    void onCertificate(byte src[], String alg, String algTable, String paddingMode, boolean[] transformed);

    void onMessage(String str);

    void onStart();

    void onData(long l, byte[] bytes);
}
