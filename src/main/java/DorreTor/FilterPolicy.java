package DorreTor;

/**
 * Name filter checked against a scope; apply may return a changed name.
 */
public interface FilterPolicy {

	public aub apply(aub name, avb scope);

	public boolean isAllowed(aub name, avb scope);

	public boolean isDenied(aub name, avb scope);

}
