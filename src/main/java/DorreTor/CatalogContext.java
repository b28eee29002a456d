package DorreTor;

/**
 * The context of a catalog query: the procedure it is limited to (null for all), the columns of
 * its result, and where its errors go.
 */
public class CatalogContext {
    /**
     * Null means the query is not limited to one procedure.
     */
    public final String procedureName;
    /**
     * The array is kept as given, not copied.
     */
    public final String[] columns;
    public final CatalogErrorHandler errorHandler;
    public final int handlerId;

    public CatalogContext(String procedureName, String[] columns, CatalogErrorHandler errorHandler, int handlerId) {
        this.procedureName = procedureName;
        this.columns = columns;
        this.errorHandler = errorHandler;
        this.handlerId = handlerId;
    }
}
