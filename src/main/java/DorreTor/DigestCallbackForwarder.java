/*
 * Wraps a DigestComponent and relays its callbacks to an optional DigestListener. The constructor
 * creates the component with this object as the callback target, and with either the given host or
 * this object as the host. It applies a fixed set of defaults while the initializing flag is set,
 * then clears the flag. writeText, writeSegment and lookupValue hand data to the component and
 * rethrow any ProcessingException wrapped in WrappedProcessingException. Each DigestCallback
 * method passes its arguments on unchanged when a listener is present and drops the event
 * otherwise.
 */
package DorreTor;

public class DigestCallbackForwarder implements DigestCallback {
  private DigestComponent digest = null;
  private DigestListener listener = null;

  public DigestCallbackForwarder() {
    this(null);
  }

  public DigestCallbackForwarder(DigestListener aquaListener) {
    this(aquaListener, null);
  }

  public DigestCallbackForwarder(DigestListener aquaListener, Object callbackHost) {
    listener = aquaListener;
    try {
      // Passing this lets the component call back into the forwarder's DigestCallback methods; a
      // null host makes the forwarder serve as the host as well.
      digest = new DigestComponent(this, callbackHost == null ? this : callbackHost);
      // The defaults below are applied with initializing set to true, and the flag is cleared
      // after the try block.
      digest.initializing = true;
      digest.setSecure(false);
      digest.setMode(0);
      digest.setVerify(false);
      digest.setLabel("");
      digest.setOffset(0);
      digest.setVersion(1);
      digest.setContext("");
      digest.setHashAlgorithm("SHA256");
      digest.setFormat(0);
      digest.setRetries(3);
      digest.setTimeout(60);
      digest.setEncoding("");
    }
    catch (ProcessingException ex) {

    }
    // Reached even when a setter threw, because the empty catch swallows ProcessingException, so
    // the remaining defaults after the failing one are then not applied.
    digest.initializing = false;
  }

  public void writeText(String text) {
    try {
      // Each write is wrapped in a DataSegment; the four-argument form in writeSegment passes its
      // values straight to the DataSegment constructor in the same order.
      digest.write(new DataSegment(text));
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  public void writeSegment(int size, String contextClass, String str, String algorithm) {
    try {
      digest.write(new DataSegment(size, contextClass, str, algorithm));
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  public String lookupValue(String headerName) {
    try {
      return digest.lookup(headerName);
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  // DigestCallback

  @Override
  public void onNamedIndex(String str, int size, String alias) {
    // Without a listener, this callback and every other callback below are silently dropped.
    if (listener != null)
      listener.onNamedIndex(str, size, alias);
  }

  @Override
  public void onIndex(int i) {
    if (listener != null)
      listener.onIndex(i);
  }

  @Override
  public void onIndexedText(int digest, String size) {
    if (listener != null)
      listener.onIndexedText(digest, size);
  }

  @Override
  public void onPair(String salt, String size) {
    if (listener != null)
      listener.onPair(salt, size);
  }

  @Override
  public void onIndexedInt(int digest, String size, int byteBlock) {
    if (listener != null)
      listener.onIndexedInt(digest, size, byteBlock);
  }

  @Override
  public void onIntText(int digest, String size) {
    if (listener != null)
      listener.onIntText(digest, size);
  }

  @Override
  public void onBinary(byte[] filler, String keywordValue, String encoding, String size, boolean[] dictionarySize) {
    if (listener != null)
      listener.onBinary(filler, keywordValue, encoding, size, dictionarySize);
  }

  @Override
  public void onString(String instruction) {
    if (listener != null)
      listener.onString(instruction);
  }

  @Override
  public void onCode(int byteBlock) {
    if (listener != null)
      listener.onCode(byteBlock);
  }

  @Override
  public void onLongBlock(int tagpos, long startPoint, int code, byte[] enumValue, boolean fieldValuesCnt) {
    if (listener != null)
      listener.onLongBlock(tagpos, startPoint, code, enumValue, fieldValuesCnt);
  }
}
