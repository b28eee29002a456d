package DorreTor;

/**
 * Base of the signature streams: its option handler keeps the UseFIPSCompliantAPI setting (bP);
 * other options are unknown to it and read as empty. Errors are reported through a(int, String).
 */
public class aja {
    protected final Object owner;
    protected boolean bP;

    public aja(Object owner) {
        this.owner = owner;
    }

    protected String a(pja opt) throws vla {
        if (opt.a("UseFIPSCompliantAPI")) {
            if (opt.c()) {
                return "" + bP;
            }
            bP = opt.g();
        }
        return "";
    }

    public void a(int errorCode, String message) {
    }
}
