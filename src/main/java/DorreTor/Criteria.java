package DorreTor;

/**
 * A condition used to pick rows or strings.
 */
interface Criteria extends Condition {
}
