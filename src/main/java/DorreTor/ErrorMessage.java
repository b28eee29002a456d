package DorreTor;

/**
 * A message added to an error.
 */
public class ErrorMessage {
    private final String text;

    public ErrorMessage(String text) {
        // ExceptionHelper puts this text before the wrapped error's message, joined by ": ".
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
