package DorreTor;

/**
 * Interface for objects that handle results.
 */
public interface ResultHandler
{
    /**
     * Resets this handler.
     */
    public void reset();

    /**
     * Handles a result.
     * 
     * @return the object produced from the result.
     */
    public Object handle(CallResult result);
}
