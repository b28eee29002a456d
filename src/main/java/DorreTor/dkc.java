package DorreTor;

/**
 * Base of the catalog queries over the schemas of its providers: e is the result's columns, c its
 * context, g the procedure it is limited to, h and i where errors go.
 */
public abstract class dkc {
    protected final String[] e;
    protected final fjc c;
    protected final String g;
    protected final CatalogErrorHandler h;
    protected final int i;
    private final npb[] providers;

    public dkc(fjc context, npb[] providers) {
        this.c = context;
        this.e = context.columns;
        this.g = context.procedureName;
        this.h = context.errorHandler;
        this.i = context.handlerId;
        this.providers = providers;
    }

    /** Runs the query. */
    public abstract uob a() throws Exception;

    /** The schemas: one for each provider, under its service name. */
    protected Schemas c() {
        Schemas schemas = new Schemas();
        schemas.a = new ejc[providers.length];
        for (int k = 0; k < providers.length; k++) {
            schemas.a[k] = new ejc(providers[k].getServiceName(), providers[k]);
        }
        return schemas;
    }

    /** The schemas of a query, in a. */
    public static class Schemas {
        public ejc[] a;
    }
}
