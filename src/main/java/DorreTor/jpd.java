package DorreTor;

import java.util.Hashtable;

/**
 * Base of the cursors: a row position that starts before the first row (-1), the column n being
 * read, and o, which keeps the old result when a new one is set.
 */
public abstract class jpd {
    protected final gfc statement;
    protected final xtb request;
    protected Hashtable<String, ufd> parameters;
    protected String n;
    protected boolean o;
    private int row = -1;

    public jpd(gfc statement, xtb request) {
        this.statement = statement;
        this.request = request;
    }

    /** Takes the statement's parameters. */
    public void a(Hashtable<String, ufd> params) throws Exception {
        parameters = params;
    }

    /** The number of rows. */
    public abstract int ae_();

    /** The value of column n in a row. */
    protected abstract Object e(int rowNumber) throws Exception;

    /** Takes a new result. */
    abstract void a(Object result) throws Exception;

    /** Moves to a row. */
    protected void c(int row) {
        this.row = row;
    }

    /** Moves to the next row; false past the last. */
    public boolean next() {
        if (row + 1 >= ae_()) {
            return false;
        }
        row++;
        return true;
    }

    /** The value of a column in the current row. */
    public Object getValue(String column) throws Exception {
        n = column;
        return e(row);
    }
}
