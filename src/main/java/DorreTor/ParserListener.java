package DorreTor;

/**
 * Listens to what a Parser reports, through its forwarder.
 */
public interface ParserListener extends ParserCallback {
}
