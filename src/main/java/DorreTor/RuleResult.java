package DorreTor;

/**
 * The outcome of one validation: valid, or a message and whether it ends the property's checks.
 */
public class RuleResult {
    private final boolean valid;
    private final String message;
    private final boolean terminal;

    /**
     * Nothing ties message to valid, so a valid result may still carry a message.
     */
    public RuleResult(boolean valid, String message, boolean terminal) {
        this.valid = valid;
        this.message = message;
        this.terminal = terminal;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }

    public boolean isTerminal() {
        return terminal;
    }
}
