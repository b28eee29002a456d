package DorreTor;

/**
 * Listens to what a DigestComponent reports, through its forwarder.
 */
public interface DigestListener extends DigestCallback {
}
