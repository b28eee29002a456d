package DorreTor;

/**
 * The request a cursor answers.
 */
public class CursorRequest {
}
