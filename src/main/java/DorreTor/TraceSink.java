package DorreTor;

/**
 * Receives the lines a TextFormatter lays out.
 */
public interface TraceSink {
    /**
     * Level 0 comes with the first line of a text, 1 with each further line.
     */
    void onEvent(int level, String message);
}
