package DorreTor;

/**
 * The result of a catalog query.
 */
public interface CatalogResult {
}
