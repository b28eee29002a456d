package DorreTor;

/**
 * A condition of a statement.
 */
interface Condition {
}
