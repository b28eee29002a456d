package DorreTor;

/**
 * The statement a cursor belongs to.
 */
public class CursorStatement {
}
