/*
 * Copies a page call's rows and errors into its own lists when start runs. Before start, both
 * getters return empty lists.
 */
package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows and errors of a page call.
 */
public class PageReader {
    private final ConnectionProperties connection;
    private final PageCall call;
    private List<ValueMap> rows = new ArrayList<>();
    private List<Exception> errors = new ArrayList<>();

    public PageReader(ConnectionProperties connection, PageCall call) {
        this.connection = connection;
        this.call = call;
    }

    /**
     * Because these are copies, later changes to the call (such as close clearing its rows) do not
     * reach lists already taken.
     */
    public void start() {
        rows = new ArrayList<>(call.rows);
        errors = new ArrayList<>(call.errors);
    }

    public List<ValueMap> getRows() {
        return rows;
    }

    public List<Exception> getErrors() {
        return errors;
    }
}
