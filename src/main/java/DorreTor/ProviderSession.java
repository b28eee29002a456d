package DorreTor;

/**
 * The session statements of a connection run in.
 */
public class ProviderSession {
}
