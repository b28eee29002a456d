package DorreTor;

/**
 * A statement that returns rows: a SELECT or a compound of queries.
 */
abstract class QueryStatement extends SqlStatement {
}
