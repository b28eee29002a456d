package DorreTor;

/**
 * Schema step that renames the column from to the column to; both names are fixed at construction.
 */
public final class RenameColumnStep extends rmb {

	private final erb from;
	private final erb to;

	public RenameColumnStep(erb from,
			erb to) {
		super(uqb.RENAME_COLUMN,
				new drb<frb>(), false, false, false);
		this.from = from;
		this.to = to;
	}

	public erb getFrom() {
		return from;
	}

	public erb getTo() {
		return to;
	}

}
