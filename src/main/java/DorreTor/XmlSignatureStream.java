/*
 * Holds the buffers and settings of a signature stream: input arrives as raw bytes, chunks or
 * token text, and options such as key size, key format, hash format and input closing are read and
 * written through handleOption. Errors go to an optional SignatureErrorHandler. reset() clears all
 * four buffers, both KeyObjects and the hash, closes the input stream when configured and sets
 * state to 2; the constructor calls it once after setting its defaults.
 */
package DorreTor;

import java.io.IOException;
import java.io.InputStream;

public class XmlSignatureStream extends SignatureStreamBase {
    private SignatureHash hash;

    private KeyObject keyObj = new KeyObject();
    private KeyObject keyObj1 = new KeyObject();
    private DataBuffer ib = new DataBuffer();
    private DataBuffer ob = new DataBuffer();
    private int state;
    private boolean eof;
    private SigningKey key;
    private SigningKey key1;
    private SignatureErrorHandler callback;
    protected InputStream is = null;

    protected DataBuffer sb = new DataBuffer();
    protected ChunkBuffer chunkBuffer = new ChunkBuffer();
    private long csbi;
    private long csbo;
    private int keySize;
    private int hashFormat;
    private boolean cisas = false; // close the input stream on reset
    private boolean closeIs; // close input stream

    public XmlSignatureStream(Object handler, Object owner) {
        super(owner);
        // A handler that is not a SignatureErrorHandler is ignored, which leaves reportError
        // silent.
        if (handler instanceof SignatureErrorHandler) {
            this.callback = (SignatureErrorHandler) handler;
        }
        keySize = 1024;
        hashFormat = 0;
        closeIs = true;
        // The hash must exist before reset() runs, because reset calls hash.reset().
        hash = new SignatureHash();
        reset();
    }

    /**
     * Drops the stream reference without closing it and clears the chunk and text buffers, then
     * appends to ob rather than ib.
     */
    public void setInput(byte[] input) {
        this.is = null;
        this.chunkBuffer.clear();
        this.sb.clear();
        ob.append(input);
    }

    public void appendInput(byte[] input) {
        ib.append(input);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * setChunk and setTokenText both clear ob, so bytes given earlier to setInput are dropped.
     */
    public void setChunk(byte[] r) {
        ob.clear();
        this.chunkBuffer.appendChunk(r);
    }

    public void setTokenText(String r) {
        ob.clear();
        this.sb.appendText(r);
    }

    public void setFinished(boolean eof) {
        this.eof = eof;
    }

    @Override
    protected String handleOption(StreamOption opt)
            throws SignatureStreamException {
        // Read-only options answer reads and ignore writes; writes to handled options return an
        // empty string, and unknown names go to the base class.
        if (opt.hasName("ExchangeAlgorithm")) { // Read only
            if (opt.isRead()) {
                return "";
            }
        } else if (opt.hasName("KeySize")) {
            if (opt.isRead()) {
                return "" + keySize;
            }
            keySize = opt.getInt();
        } else if (opt.hasName("SignatureAlgorithm")) { // Read only
            if (opt.isRead()) {
                return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
            }
        } else if (opt.hasName("CloseInputStreamAfterProcessing")) {
            if (opt.isRead()) {
                return "" + closeIs;
            }
            closeIs = opt.getBoolean();
        } else if (opt.hasName("KeyFormat")) {
            if (opt.isRead()) {
                return "" + keyObj.getFormat();
            }
            // One format value is applied to both key objects, while a read reports only the first
            // one's format.
            keyObj.setFormat(opt.getInt());
            keyObj1.setFormat(opt.getInt());
        } else if (opt.hasName("UseFIPSCompliantAPI")) {
            if (opt.isRead()) {
                return super.handleOption(opt);
            }
            // The hash is rebuilt only when the requested FIPS flag differs from the current one,
            // after the base class has handled the option.
            if (useFips != opt.getBoolean()) {
                super.handleOption(opt);
                hash = new SignatureHash();
            }
        } else if (opt.hasName("HashSignatureFormat")) {
            if (opt.isRead()) {
                return "" + hashFormat;
            }
            hashFormat = opt.getInt();
        } else {
            return super.handleOption(opt);
        }
        return "";
    }

    protected void reset()
            throws SignatureStreamException {
        hash.reset();
        keyObj.clear();
        keyObj1.clear();
        ob.clear();
        ib.clear();
        chunkBuffer.clear();
        sb.clear();
        // Closes and drops the input stream only when closeIs is set; otherwise the reference is
        // kept.
        flushBuffer();
        state = 2;
        csbi = csbo = 0;
        eof = false;
    }

    private void flushBuffer() {
        try {
            // The input is closed when CloseInputStreamAfterProcessing is set.
            if (closeIs && is != null) {
                is.close();
                is = null;
            }
        } catch (IOException io) {
            // A close failure is reported as a SignatureStreamException with code 304.
            throw new SignatureStreamException(304, "Error writing data." );
        }
    }

    @Override
    public void reportError(int errorCode, String message) {
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
