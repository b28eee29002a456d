package DorreTor;

/**
 * Creates the objects a DelegatingBase hands out.
 */
public interface ObjectFactory {
}
