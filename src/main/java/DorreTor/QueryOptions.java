package DorreTor;

/**
 * Options a caller gives a query.
 */
public class QueryOptions {
}
