package DorreTor;

/**
 * What a caller knows of the services: the one to use when none is named.
 */
public interface ServiceMetadata {
    /**
     * Callers use this when a request names no service of its own.
     */
    String getDefaultServiceName();
}
