package DorreTor;

import java.util.Hashtable;

/**
 * Base of the cursors: a row position that starts before the first row (-1), the column being
 * read, and keepResult, which keeps the old result when a new one is set.
 */
public abstract class CursorBase {
    protected final CursorStatement statement;
    protected final CursorRequest request;
    protected Hashtable<String, OutputParameters> parameters;
    protected String column;
    protected boolean keepResult;
    /**
     * The row is -1 before the first row, so next() must run before the first getValue.
     */
    private int row = -1;

    public CursorBase(CursorStatement statement, CursorRequest request) {
        this.statement = statement;
        this.request = request;
    }

    /** Takes the statement's parameters. */
    public void setParameters(Hashtable<String, OutputParameters> params) throws Exception {
        parameters = params;
    }

    /** The number of rows. */
    public abstract int getRowCount();

    /** The value of the column being read in a row. */
    protected abstract Object getColumnValue(int rowNumber) throws Exception;

    /** Takes a new result. */
    abstract void setResult(Object result) throws Exception;

    /** Moves to a row. */
    protected void moveTo(int row) {
        // The row is not checked against getRowCount here.
        this.row = row;
    }

    /** Moves to the next row; false past the last. */
    public boolean next() {
        // With zero rows, next() is false at once. With 3 rows the position goes 0, 1, 2 and then
        // stays at 2 when next() returns false.
        if (row + 1 >= getRowCount()) {
            return false;
        }
        row++;
        return true;
    }

    /** The value of a column in the current row. */
    public Object getValue(String column) throws Exception {
        // getColumnValue reads the column field, so it is set before the call.
        this.column = column;
        return getColumnValue(row);
    }
}
