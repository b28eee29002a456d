package DorreTor;

/**
 * Authenticates a call: a(context) obtains what the call needs, a() names what it adds.
 */
public interface dte {
    void a(CallContext context) throws DataException;

    String a();
}
