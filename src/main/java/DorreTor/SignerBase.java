package DorreTor;

/**
 * Base of the request signers: holds the owner object the signer works for.
 */
public class SignerBase {
    protected final Object owner;

    public SignerBase(Object owner) {
        this.owner = owner;
    }

    /**
     * Orders names ignoring case; the result is negative, zero or positive, like compareTo.
     */
    protected static int compareIgnoreCase(String first, String second) {
        return first.compareToIgnoreCase(second);
    }
}
