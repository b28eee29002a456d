package DorreTor;

/**
 * A name that a FilterPolicy checks and may change.
 */
public class aub {
}
