package DorreTor;

/**
 * Base of the catalog queries over the schemas of its providers: the result's columns, the query's
 * context, the procedure it is limited to, and where errors go (errorHandler, handlerId).
 */
public abstract class CatalogQuery {
    protected final String[] columns;
    protected final CatalogContext context;
    protected final String procedureName;
    protected final CatalogErrorHandler errorHandler;
    protected final int handlerId;
    /**
     * The array is kept as given, so later changes to it show up in getSchemas.
     */
    private final ServiceProcedures[] providers;

    public CatalogQuery(CatalogContext context, ServiceProcedures[] providers) {
        this.context = context;
        // These values are copied from the context once, at construction.
        this.columns = context.columns;
        this.procedureName = context.procedureName;
        this.errorHandler = context.errorHandler;
        this.handlerId = context.handlerId;
        this.providers = providers;
    }

    /** Runs the query. */
    public abstract CatalogResult run() throws Exception;

    /** The schemas: one for each provider, under its service name. */
    protected Schemas getSchemas() {
        // The schemas are built anew on each call, so every caller gets its own objects.
        Schemas schemas = new Schemas();
        // There is one schema per provider, in provider order. No providers gives an empty list.
        schemas.list = new CatalogSchema[providers.length];
        for (int k = 0; k < providers.length; k++) {
            // The service name becomes the schema name, so two providers with one name give two
            // schemas of that name.
            schemas.list[k] = new CatalogSchema(providers[k].getServiceName(), providers[k]);
        }
        return schemas;
    }

    /** The schemas of a query, in list. */
    public static class Schemas {
        public CatalogSchema[] list;
    }
}
