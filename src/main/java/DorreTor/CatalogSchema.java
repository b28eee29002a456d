package DorreTor;

/**
 * One schema of a catalog query: its name and the provider that lists it.
 */
public class CatalogSchema {
    /**
     * This is the provider's service name when the schema is built by CatalogQuery.getSchemas.
     */
    public final String name;
    public final ServiceProcedures provider;

    public CatalogSchema(String name, ServiceProcedures provider) {
        this.name = name;
        this.provider = provider;
    }
}
