package DorreTor;

/**
 * Page tokens handed over for the pager to fetch.
 */
public class TokenList {
    private final String[] tokens;

    /**
     * The array is kept and handed out as passed.
     */
    public TokenList(String[] tokens) {
        this.tokens = tokens;
    }

    public String[] getTokens() {
        return tokens;
    }
}
