package DorreTor;

/**
 * Receives the failures a catalog query goes on past.
 */
public interface CatalogErrorHandler {
    /**
     * handlerId is the id taken from the CatalogContext of the reporting query.
     */
    void report(int level, int handlerId, String message);
}
