package DorreTor;

/**
 * Marker interface that adds nothing to dpe.
 */
public interface ExtendedCallback extends dpe {

}
