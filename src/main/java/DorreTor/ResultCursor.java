package DorreTor;

import java.util.Hashtable;

/**
 * Cursor over one mgc result; a null result reads as zero rows.
 */
public class ResultCursor extends jpd {

	private mgc result;

	public ResultCursor(gfc statement, xtb  request,
			mgc result) {
		super(statement, request);
		this.result = result;
	}

	@Override
	public void a(Hashtable<String, ufd> params)
			throws Exception {
		super.a(params);
	}

	@Override
	public int ae_() {
		if (result != null) {
			return result.a();
		}
		return 0;
	}

	@Override
	protected Object e(int rowNumber)
			throws Exception {
		if (result != null) {
			return result.a(n, rowNumber);
		}
		return null;
	}

	@Override
	void a(Object r) throws Exception {
		// The old result is released unless o is set, then the cursor goes back to -1 before the
		// first row.
		if (result != null && !o) {
			result.b();
		}
		result = (mgc) r;
		// Reset the row cursor
		c(-1);
	}

}
