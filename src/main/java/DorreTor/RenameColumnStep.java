/*
 * Schema change step of type RENAME_COLUMN that carries the old and new column, built with an
 * empty option list and all three flags false.
 */
package DorreTor;

public final class RenameColumnStep extends SchemaChangeStep {

	private final SchemaColumn from;
	private final SchemaColumn to;

	public RenameColumnStep(SchemaColumn from,
			SchemaColumn to) {
		super(SchemaChangeType.RENAME_COLUMN,
				new OptionList<SchemaChangeOption>(), false, false, false);
		this.from = from;
		this.to = to;
	}

	public SchemaColumn getFrom() {
		return from;
	}

	public SchemaColumn getTo() {
		return to;
	}

}
