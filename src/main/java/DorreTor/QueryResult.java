/*
 * Wraps a query's rows, keeping the given list itself, not a copy.
 */
package DorreTor;

import java.util.List;

/**
 * The rows a query gave.
 */
public class QueryResult {
    private final List<ValueMap> rows;

    public QueryResult(List<ValueMap> rows) {
        this.rows = rows;
    }

    public List<ValueMap> getRows() {
        return rows;
    }
}
