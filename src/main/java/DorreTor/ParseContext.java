package DorreTor;

/**
 * The state of one input being parsed: how many segments have been read.
 */
class ParseContext {
    /**
     * Starts at zero; nothing here increments it.
     */
    public int segmentCount;
}
