package DorreTor;

/**
 * The object a DelegatingBase forwards to.
 */
public interface SourceObject {
}
