package DorreTor;

/**
 * Marker interface that adds nothing to Callback.
 */
public interface ExtendedCallback extends Callback {

}
