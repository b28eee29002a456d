package DorreTor;

/**
 * The owner of a DelegatingBase.
 */
public interface ParentObject {
}
