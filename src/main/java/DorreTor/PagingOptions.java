package DorreTor;

/**
 * How pages are fetched: in parallel as their tokens arrive, or continuing a paging whose page
 * tokens the caller hands in (setNextPage), each page requested only through its token.
 */
public class PagingOptions {
    /**
     * Modes are compared by value; any other int is neither.
     */
    public static final int PARALLEL = 1;
    public static final int CONTINUE = 2;
    private final int mode;
    private final int parallelism;

    public PagingOptions(int mode, int parallelism) {
        this.mode = mode;
        this.parallelism = parallelism;
    }

    public int getMode() {
        return mode;
    }

    public int getParallelism() {
        return parallelism;
    }

    /** Whether every page, the first too, is requested through a token. */
    public boolean isSequential() {
        // True only for CONTINUE; PARALLEL with parallelism 1 still gives false.
        return mode == CONTINUE;
    }
}
