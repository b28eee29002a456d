package DorreTor;

import java.util.Hashtable;

/**
 * Cursor over one CursorResult; a null result reads as zero rows.
 */
public class ResultCursor extends CursorBase {

	private CursorResult result;

	public ResultCursor(CursorStatement statement, CursorRequest  request,
			CursorResult result) {
		super(statement, request);
		this.result = result;
	}

	@Override
	public void setParameters(Hashtable<String, OutputParameters> params)
			throws Exception {
		super.setParameters(params);
	}

	@Override
	public int getRowCount() {
		if (result != null) {
			return result.getRowCount();
		}
		return 0;
	}

	@Override
	protected Object getColumnValue(int rowNumber)
			throws Exception {
		if (result != null) {
			return result.getValue(column, rowNumber);
		}
		return null;
	}

	@Override
	void setResult(Object r) throws Exception {
		// The old result is released unless keepResult is set, then the cursor goes back to -1 before the
		// first row.
		if (result != null && !keepResult) {
			result.release();
		}
		result = (CursorResult) r;
		// Reset the row cursor
		moveTo(-1);
	}

}
