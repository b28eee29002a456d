package DorreTor;

/**
 * Class implementing the StreamSource interface that delegates its method calls to the
 * source object of the base class when that object is a StreamSource.
 */
public class DelegatingSource extends DelegatingBase implements StreamSource
{
    /**
     * Initializes this instance via the base class.
     */
    public DelegatingSource(SourceObject sourceObject, ParentObject parent, ObjectFactory factory)
    {
        super(sourceObject, parent, factory);
    }

    /**
     * Returns true if the source supports reading of data.
     */
    @Override
    public boolean isReadable() throws Exception
    {
        // Sources that are not StreamSource are reported as not readable rather than failing.
        if(this.source instanceof StreamSource)
            return ((StreamSource)this.source).isReadable();
        else
            return false;
    }

    /**
     * Returns true if the source supports writing data.
     */
    @Override
    public boolean isWritable()
    {
        if(this.source instanceof StreamSource)
            return ((StreamSource)this.source).isWritable();
        else
            return false;
    }
} // DelegatingSource
