/*
 * Declares the callback methods through which a digest component reports to a listener, which has
 * to implement every one of them.
 */
package DorreTor;

/**
 * The callbacks a DigestComponent fires.
 */
public interface DigestCallback {
    void onNamedIndex(String str, int size, String alias);

    void onIndex(int i);

    void onIndexedText(int digest, String size);

    /**
     * DigestComponent.write calls this once per segment, with the algorithm name as it was set and
     * the lowercase hex digest.
     */
    void onPair(String name, String value);

    void onIndexedInt(int digest, String size, int byteBlock);

    void onIntText(int digest, String size);

    void onBinary(byte[] filler, String keywordValue, String encoding, String size, boolean[] dictionarySize);

    void onString(String instruction);

    void onCode(int byteBlock);

    void onLongBlock(int tagpos, long startPoint, int code, byte[] enumValue, boolean fieldValuesCnt);
}
