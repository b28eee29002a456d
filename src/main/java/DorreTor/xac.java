package DorreTor;

import java.util.List;

/**
 * The rows of a catalog query, with the columns it has.
 */
public class xac implements uob, mgc {
    public final String[] columns;
    private List<ValueMap> rows;
    public final fjc context;

    public xac(String[] columns, List<ValueMap> rows, fjc context) {
        this.columns = columns;
        this.rows = rows;
        this.context = context;
    }

    @Override
    public int a() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object a(String column, int row) throws Exception {
        return rows.get(row).get(column);
    }

    /** Drops the rows. */
    @Override
    public void b() {
        rows = null;
    }
}
