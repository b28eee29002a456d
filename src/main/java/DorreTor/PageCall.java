package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * One page request to the service: the rows it brought and the errors it met.
 */
public class PageCall {
    final List<ValueMap> rows = new ArrayList<>();
    final List<Exception> errors = new ArrayList<>();
    private boolean closed;

    /** Drops what the call holds. */
    public void close() {
        // Only rows are cleared; collected errors stay readable after close.
        closed = true;
        rows.clear();
    }

    public boolean isClosed() {
        return closed;
    }
}
