package DorreTor;

/**
 * Holds the source object that a delegating wrapper forwards its calls to.
 */
public class DelegatingBase {
    protected final SourceObject source;
    protected final ParentObject parent;
    protected final ObjectFactory factory;

    /**
     * All three are fixed at construction, and subclasses read them directly.
     */
    public DelegatingBase(SourceObject source, ParentObject parent, ObjectFactory factory) {
        this.source = source;
        this.parent = parent;
        this.factory = factory;
    }
}
