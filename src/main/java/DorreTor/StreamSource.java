package DorreTor;

/**
 * A source that may be read from or written to.
 */
public interface StreamSource {
    /**
     * isReadable may throw a checked exception, while isWritable declares none.
     */
    boolean isReadable() throws Exception;

    boolean isWritable();
}
