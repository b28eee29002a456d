/*
 * Wraps a Parser and relays its callbacks to an optional ParserListener. The constructor creates
 * the parser with this object as the callback target, and with either the given host or this
 * object as the host. It applies default settings while the initializing flag is set, then clears
 * the flag. writeText, writeSegment and lookupValue pass their input to the parser and rethrow any
 * ProcessingException wrapped in WrappedProcessingException. Every ParserCallback method forwards
 * its arguments unchanged when a listener is set and does nothing otherwise.
 */
package DorreTor;

public class ParserCallbackForwarder implements ParserCallback {
  private Parser parser = null;
  private ParserListener listener = null;

  public ParserCallbackForwarder() {
    this(null);
  }

  public ParserCallbackForwarder(ParserListener sseListener) {
    this(sseListener, null);
  }

  public ParserCallbackForwarder(ParserListener sseListener, Object callbackHost) {
    listener = sseListener;
    try {
      // Passing this routes the parser's events back into the ParserCallback methods below; a null
      // host makes the forwarder serve as the host too.
      parser = new Parser(this, callbackHost == null ? this : callbackHost);
      parser.initializing = true;
      parser.setStrict(false);
      parser.setTrace(false);
      parser.setMode(0);
      parser.setEncoding("");
      parser.setOffset(0);
      parser.setTimeout(60);
    }
    catch (ProcessingException ex) {

    }
    // Runs even when a setter threw, since the empty catch swallows ProcessingException, so
    // settings after the failing one are not applied.
    parser.initializing = false;
  }

  public void writeText(String text) {
    try {
      parser.write(new DataSegment(text));
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  public void writeSegment(int paramId, String text, String segmentClass, String segmentName) {
    try {
      // The four arguments go to the DataSegment constructor in the same order they are received.
      parser.write(new DataSegment(paramId, text, segmentClass, segmentName));
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  public String lookupValue(String key) {
    try {
      return parser.lookup(key);
    }
    catch (ProcessingException ex) {
      throw new WrappedProcessingException(ex);
    }
  }

  // ParserCallback

  @Override
  public void onStateChange(boolean isTerse) {
    // Without a listener, this event and every event below are silently dropped.
    if (listener != null)
      listener.onStateChange(isTerse);
  }

  @Override
  public void onConfirm(boolean[] pathSlice) {
    if (listener != null)
      listener.onConfirm(pathSlice);
  }

  @Override
  public void onStatus(int s, String str) {
    if (listener != null)
      listener.onStatus(s, str);
  }

  @Override
  public void onConnectionEvent(String cmd, int s, String str) {
    if (listener != null)
      listener.onConnectionEvent(cmd, s, str);
  }

  @Override
  public void onWarning(int s, String str) {
    if (listener != null)
      listener.onWarning(s, str);
  }

  @Override
  public void onEnd() {
    if (listener != null)
      listener.onEnd();
  }

  @Override
  public void onError(int s, String str) {
    if (listener != null)
      listener.onError(s, str);
  }

  @Override
  public void onLog(int length, String key, String str) {
    if (listener != null)
      listener.onLog(length, key, str);
  }

  @Override
  public void onCertificate(byte src[], String alg, String algTable, String paddingMode, boolean[] transformed) {
    if (listener != null)
      listener.onCertificate(src, alg, algTable, paddingMode, transformed);
  }

  @Override
  public void onMessage(String str) {
    if (listener != null)
      listener.onMessage(str);
  }

  @Override
  public void onStart() {
    if (listener != null)
      listener.onStart();
  }

  @Override
  public void onData(long l, byte[] bytes) {
    if (listener != null)
      listener.onData(l, bytes);
  }
}
