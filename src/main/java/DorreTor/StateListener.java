package DorreTor;

/**
 * Receives the states of a page request; 3 is done.
 */
public interface StateListener {
    /**
     * Any int may arrive here, but only 3 is given a meaning.
     */
    void onStateChanged(int state);
}
