package DorreTor;

/**
 * Authenticates a call: authenticate(context) obtains what the call needs, a() names what it adds.
 */
public interface CallAuthenticator {
    /**
     * Throws DataException when what the call needs cannot be obtained.
     */
    void authenticate(CallContext context) throws DataException;

    String a();
}
