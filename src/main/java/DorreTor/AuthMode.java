package DorreTor;

/**
 * How much of the provider a connection may use, from its ProviderPermissions: All, or
 * Restricted for any other value.
 */
public enum AuthMode {
    /**
     * Restricted covers every non-empty value other than All, in any case.
     */
    All, Restricted
}
