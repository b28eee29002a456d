package DorreTor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream state for hashing and signing; reset() brings the buffers, keys and state back to start.
 */
public class XmlSignatureStream extends aja {
    private lbb xh; // hash object

    private fq keyObj = new fq();
    private fq keyObj1 = new fq();
    private pla ib = new pla();
    private pla ob = new pla();
    private int st; // state
    private boolean eof;
    private jr key;
    private jr key1;
    private zqa cbr; // callback handler
    protected InputStream is = null;

    protected pla sb = new pla();
    protected qla cb_ = new qla();
    private long csbi;
    private long csbo;
    private int ksize; // key size
    private int hashFmt; // hash signature format
    private boolean cisas = false; // close the input stream on reset
    private boolean closeIs; // close input stream

    public XmlSignatureStream(Object h, Object t) {
        super(t);
        if (h instanceof zqa) {
            this.cbr = (zqa) h;
        }
        ksize = 1024;
        hashFmt = 0;
        closeIs = true;
        xh = new lbb();
        reset();
    }

    public void setInput(byte[] input) {
        this.is = null;
        this.cb_.d();
        this.sb.d();
        ob.c(input);
    }

    public void appendInput(byte[] input) {
        ib.c(input);
    }

    public void setState(int st) {
        this.st = st;
    }

    public void setChunk(byte[] r) {
        ob.d();
        this.cb_.b(r);
    }

    public void setTokenText(String r) {
        ob.d();
        this.sb.b(r);
    }

    public void setFinished(boolean eof) {
        this.eof = eof;
    }

    @Override
    protected String a(pja opt)
            throws vla {
        // Read-only options ignore writes and return an empty string.
        if (opt.a("ExchangeAlgorithm")) { // Read only
            if (opt.c()) {
                return "";
            }
        } else if (opt.a("KeySize")) {
            if (opt.c()) {
                return "" + ksize;
            }
            ksize = opt.h();
        } else if (opt.a("SignatureAlgorithm")) { // Read only
            if (opt.c()) {
                return "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
            }
        } else if (opt.a("CloseInputStreamAfterProcessing")) {
            if (opt.c()) {
                return "" + closeIs;
            }
            closeIs = opt.g();
        } else if (opt.a("KeyFormat")) {
            if (opt.c()) {
                return "" + keyObj.a();
            }
            // The key format is applied to both key objects to keep them alike.
            keyObj.a(opt.h());
            keyObj1.a(opt.h());
        } else if (opt.a("UseFIPSCompliantAPI")) {
            if (opt.c()) {
                return super.a(opt);
            }
            // The hash object is rebuilt only when the FIPS setting actually changes.
            if (bP != opt.g()) {
                super.a(opt);
                xh = new lbb();
            }
        } else if (opt.a("HashSignatureFormat")) {
            if (opt.c()) {
                return "" + hashFmt;
            }
            hashFmt = opt.h();
        } else {
            return super.a(opt);
        }
        return "";
    }

    protected void reset()
            throws vla {
        xh.d();
        keyObj.c();
        keyObj1.c();
        ob.d();
        ib.d();
        cb_.d();
        sb.d();
        flushBuffer();
        // State 2 is where every reset starts; csbi and csbo count from zero.
        st = 2;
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
            throw new vla(304, "Error writing data." );
        }
    }

    @Override
    public void a(int errorCode, String message) {
        if (cbr != null) {
            cbr.a(errorCode, message);
        }
    }
}
