package DorreTor;

/**
 * Base of the signature streams: its option handler keeps the UseFIPSCompliantAPI setting (useFips);
 * other options are unknown to it and read as empty. Errors are reported through reportError.
 */
public class SignatureStreamBase {
    protected final Object owner;
    protected boolean useFips;

    public SignatureStreamBase(Object owner) {
        this.owner = owner;
    }

    /**
     * A read answers "true" or "false". A write, or any other option name, answers an empty string
     * and is not treated as an error.
     */
    protected String handleOption(StreamOption opt) throws SignatureStreamException {
        if (opt.hasName("UseFIPSCompliantAPI")) {
            if (opt.isRead()) {
                return "" + useFips;
            }
            useFips = opt.getBoolean();
        }
        return "";
    }

    public void reportError(int errorCode, String message) {
    }
}
