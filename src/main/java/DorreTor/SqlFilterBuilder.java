package DorreTor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Builds the select and filter text for a report query. In dimension mode it also counts
 * dimensions and checks whether a filter can be applied on the server.
 */
public class SqlFilterBuilder extends SqlBuilderBase {
	private List<ReportField> requiredColumns = null;
	private boolean dimensionMode;
	private int dimensionCount = 0;
	private int dimensionLimit = 0;
	private boolean filterable = true;
	private boolean simpleFilters = true;
	private ArrayList<String> dimensionNames;
	private Hashtable<String, String> lowerBounds;
	private Hashtable<String, String> upperBounds;

	public SqlFilterBuilder(ConnectionProperties queryContext) throws ReportException {
		lowerBounds = new Hashtable<String, String>();
		upperBounds = new Hashtable<String, String>();
		dimensionMode = ServiceUrlBuilder
				.isAnalyticsService(queryContext);
		this.maxFilterLength = ServiceUrlBuilder.getMaxFilterLength(queryContext);
		dimensionLimit = ServiceUrlBuilder
				.getMaxReportDimensions(queryContext);
	}

	/**
	 * This function builds the sql for the SelectClause that is passed in.
	 * 
	 * @param sqlExpr
	 *            The SelectClause representing a Select statement.
	 */
	@Override
	public void build(SelectClause sqlExpr) throws ReportException {
		// Collect required columns
		collectRequiredColumns();
		// build the select and where clause
		super.build(sqlExpr);
		// This runs after super.build because recordFilter fills the bounds tables while the where
		// clause is built.
		addRangeConditions();
		// make sure all required columns are selected
		String usedColumns = getUsedColumns();
		// A required column counts as used under its internal column name when that attribute is
		// set, otherwise under its field name. A missing one throws code 393218.
		for (ReportField field : requiredColumns) {
			String internalColumnName;
			if (StringUtil.isNullOrEmpty(field.getAttribute("other:internalcolumnname"))) {
				internalColumnName = field.getName();
			} else {
				internalColumnName = field.getAttribute("other:internalcolumnname");
			}
			if (!StringUtil.contains(usedColumns, internalColumnName, true)) {
				String[] messageArgs = new String[2];
				messageArgs[0] = "exception.required_columns";
				messageArgs[1] = field.getName(); 
				throw ReportErrorFactory.createWithResource(
						393218,
						ErrorCategory.SQL, messageArgs,
						"Column [{0}] is required.",field.getName());
			}
		}

		// collect the first token of each selected column
		String selectColumns = getSelectColumns();
		if (StringUtil.isNullOrEmpty(selectColumns)) {
			return;
		}

		StringBuilder colBuilder = new StringBuilder();
		String[] colsInSelect = StringUtil.split(selectColumns,
				","); //$NON-NLS-1$

		for (String selectColumn : colsInSelect) {
			String val = selectColumn;
			// Everything after the first space of a select entry is dropped; only the leading
			// token is appended.
			if (StringUtil.contains(val, " ", false)) {
				val = StringUtil.split(selectColumn, " ")[0];
			}

			SqlAppender.appendColumn(val, colBuilder, null);
		}

		// merge the columns used in the filter into the column list
		String filter = getWhereColumns();
		// With no filter columns, the column list is the select columns gathered above.
		if (StringUtil.isNullOrEmpty(filter)) {
			setColumnList(colBuilder.toString());
		} else {
			String[] colsInWhereClause = StringUtil.split(filter,
					","); //$NON-NLS-1$

			for (String whereClause : colsInWhereClause) {
				// Where-clause columns already in the list are not appended a second time.
				if (!StringUtil.contains(colBuilder.toString(), whereClause,
						true)) {
					SqlAppender.appendColumn(whereClause,
							colBuilder, null);
				}
			}

			filter = colBuilder.toString();
			setColumnList(filter);
		}

	}
	
	private void addRangeConditions()
	{
		// combine the recorded conditions of each column with "and";
		// a column with two conditions gets them combined in parentheses
		if (!this.simpleFilters || this.upperBounds.size() <= 0)
		{
			return;
		}
		// Iterating lowerBounds covers every column, because recordFilter fills lowerBounds before
		// upperBounds. Hashtable order is unspecified. For example "price ge 5" and "price le 9"
		// plus "qty eq 2" give "(price ge 5 and price le 9) and qty eq 2", possibly in another
		// order.
		Enumeration<String> keys = this.lowerBounds.keys();
		StringBuilder conditions = new StringBuilder();
		while (keys.hasMoreElements())
		{
			String key = keys.nextElement();
			if (conditions.length() > 0)
			{
				conditions.append(" and ");
			}
			if (this.upperBounds.containsKey(key))
			{
				// two conditions found
				conditions.append("(").append(this.lowerBounds.get(key)).append(" and ").append(this.upperBounds.get(key)).append(")");
			}
			else
			{
				// only one condition
				conditions.append(this.lowerBounds.get(key));
			}

		}

		setAdditionalFilter(conditions.toString());
	}
	
	/**
	 * Processes an expression node; in dimension mode it also checks whether
	 * the resulting condition can be applied on the server.
	 */
	@Override
	protected ExpressionState processExpression(StringBuilder where, StringBuilder orderBy, Expression node, boolean invert,Hashtable<String, String> alias) throws ReportException {
		if (!this.processingFilter) {
			return super.processExpression(where, orderBy, node, invert,
					alias);
		}
		ExpressionState state = super.processExpression(where, orderBy, node,
				invert, alias);
		// Each qualifying node overwrites filterable, so the last node checked decides the result.
		if (this.dimensionMode && (state == ExpressionState.PSEUDO || state == ExpressionState.NONE)) {
			filterable = this.isFilterable(node);
		}

		return state;
	}

	/**
	 * This function determines if an LogicalExpression can be supported
	 */
	@Override
	protected boolean isSimpleCondition(LogicalExpression logicalNode) {
		// Any Or turns off range merging for the whole builder. It is only supported when both
		// sides compare the same column on their left.
		if (logicalNode.getOperator()==LogicalOperator.Or) {
			this.simpleFilters = false;
			Expression leftNode = logicalNode.getLeft();
			Expression rightNode = logicalNode.getRight();
			if ((!(leftNode instanceof ComparisonExpression))
					|| (!(rightNode instanceof ComparisonExpression))) {
				return false;
			}
			Expression comLeft = ((ComparisonExpression) leftNode).getLeft();
			Expression comRight = ((ComparisonExpression) rightNode).getLeft();
			if ((!(comLeft instanceof ColumnReference))
					|| (!(comRight instanceof ColumnReference))
					|| (!((ColumnReference) comLeft).getName().equals(
							((ColumnReference) comRight).getName()))) {
				return false;
			}
			return true;
		}
		return true;
	}
	
	/**
	 * This function shifts the value of a > or < comparison
	 */
	@Override
	protected String shiftComparisonValue(ComparisonExpression comp,
			SqlBuilderBase.OperandInfo left, SqlBuilderBase.OperandInfo right) {
		// BIGGER moves the value up by one unit and SMALLER moves it down. Every other kind gives
		// 0 and is passed straight to the base class.
		int shift = (comp.getKind()==ComparisonKind.BIGGER ? 1 : (comp.getKind()==ComparisonKind.SMALLER? -1 : 0));//$NON-NLS-1$

		String val = right.value;
		String newValue = null;

		// if this is a comparison and value is not empty
		if (shift != 0 && !StringUtil.isNullOrEmpty(val)) {
			ReportField column = left.column;
			int t = column.getDataType();

			NumberParser parser = new NumberParser();
			try {
				if (t == 6 || t == 8
						|| t == 3) {
					BigDecimal number = parser.parseDecimal(val, BigDecimal.ZERO);
					int scale = column.getScale();
					// A column scale of 0 falls back to the scale of the parsed value. For "4.25"
					// that scale is 2, so the step is 0.01 and "> 4.25" becomes "ge 4.26".
					if (scale == 0) {
						scale = number.scale();
					}
					BigDecimal shiftVal = new BigDecimal(shift);

					if (scale > 0) {
						// shift by one unit of the last decimal place
						String fraction = "0."
								+ ((new String(new char[scale - 1]))
										.replace("\0", "0")) + "1";//$NON-NLS-1$
						BigDecimal fractionVal = new BigDecimal(fraction);
						shiftVal = fractionVal.multiply(shiftVal);
					}

					newValue = StringUtil.toText(number.add(shiftVal));
				} else if (t == 4 || t == -5) {
					// Whole numbers move by exactly 1, so "< 10" becomes "le 9".
					Long longVal = parser.parseLong(val, 0L);
					newValue =StringUtil
							.toText(Long.valueOf(longVal.longValue() + shift));
				} else if (t == 92) {
					// dates must be kept in the same format

					DateValue date = DateValue.parse(val);
					date.shift(shift);

					newValue = date.format(getDateFormat());
				} else if (t == 93) {
					String edmDataType = TypeNameResolver.toEdmType(
							getOperandType(left, right));
					if (edmDataType.equals("edm.datetime")) {
						if (StringUtil.isNullOrEmpty(this.timeZone)) {
							DateValue date = DateValue.parse(val);
							date.shift(shift);
							newValue = date.format(getDateTimeFormat());
						} else {
							DateValue date = DateValue.parseWithTime(val,
									true);
							date.shift(shift);
							newValue = date.formatInZone(getDateTimeFormat(), false, true,
									Locale.US, this.timeZone);
						}
					} else {
						DateValue date = DateValue.parseWithTime(val, true);
						// Values that are not edm.datetime move by a single tick of the parsed
						// value.
						newValue = new DateValue(date.getTicks() + shift).format(getTimestampFormat());
					}
				}
			} catch (Exception e) {

			}
			if (newValue != null) {
				// replace right side operand
				right.value = newValue;
				// relop is now invalid (use = instead of > for example)
				return (comp.getKind()==ComparisonKind.BIGGER ? "ge" : "le");//$NON-NLS-1$
			} else {
				addUnshiftedColumn(column.getName());
			}

		}

		return super.shiftComparisonValue(comp, left, right);
	}

	/**
	 * This function records a filter text for later use
	 * 
	 * @param filter
	 *            the filter text
	 * @param node
	 *            the ComparisonExpression node that forms the filter
	 * 
	 */
	@Override
	protected boolean recordFilter(String filter, ComparisonExpression node) {
		// Bounds are only recorded outside filter processing and while range merging is still
		// possible. The method always returns true.
		if (processingFilter || !this.simpleFilters) {
			return true;
		}
		if (node.getLeft() instanceof ColumnReference) {
			String theColumn = ((ColumnReference) node.getLeft()).getName();

			// make sure there aren't more than two endpoints
			if (!this.lowerBounds.containsKey(theColumn)) {
				this.lowerBounds.put(theColumn, filter);
			} else if (!this.upperBounds.containsKey(theColumn)) {
				this.upperBounds.put(theColumn, filter);
			} else {
				// we already have two endpoints
				this.simpleFilters = false;
			}

		} else {
			// if the left is not a column, we can't handle it
			this.simpleFilters = false;
		}
		return true;
	}

	/**
	 * This function builds the Select List; in dimension mode it counts and
	 * limits the selected dimensions.
	 * 
	 * @param select
	 *            The SelectClause representing a Select statement.
	 */
	@Override
	protected String buildSelectList(SelectClause select)
			throws ReportException {
		String sql;
		boolean shouldAddDim = false;
		if (!dimensionMode) {
			sql = super.buildSelectList(select);
		} else {
			// if the dimension filter is needed, only the first dimension is added
			shouldAddDim = needsDimensionFilter(select);
			StringBuilder sb = new StringBuilder();
			boolean hasDims = false;
			ArrayList<String> colsInDistinct = new ArrayList<String>();
			ReportField field;
			SelectItem[] columns = select.getItems();
			for (SelectItem selCommand : columns) {
				if (!(selCommand instanceof ColumnReference)) {
					// A single non-column item sends the whole list to the base builder, and the
					// dimension handling below is skipped.
					return super.buildSelectList(select);
				}

				field = metadata.getField(selCommand
						.getName());
				boolean isDim = StringUtil.toBoolean(
						field.getAttribute("other:isdimension"), false);
				if (isDim) {
					// The check runs before the increment, so it throws once 50 dimensions are
					// already counted. The count lives on the builder and spans every select list
					// this instance builds.
					if (this.dimensionCount > 49) {
						throw ReportErrorFactory.create(
								393220,
								ErrorCategory.SQL,
								"There are too many dimensions in the report required. " +
								 "Maximum number of dimensions is 50.",
								new Object[0]);
					}
					// With the dimension filter, any dimension after the first one actually
					// selected is skipped. hasDims is set only after a dimension is appended, so
					// an unselectable first dimension does not block the next one.
					if (shouldAddDim && hasDims) {
						continue;
					} else {
						dimensionCount++;
					}
				}
				String internalColumnName;
				if (StringUtil.isNullOrEmpty(field
						.getAttribute("other:internalcolumnname"))) {
					internalColumnName = field.getName();
				} else {
					internalColumnName = field
							.getAttribute("other:internalcolumnname");
				}
				// skip the column if it is not supported in select
				// clause
				if (StringUtil.toBoolean(
						field.getAttribute("other:supportsselect"), true)) {
					appendSelectColumn(field, internalColumnName, sb,
							colsInDistinct);
					if (isDim) {
						hasDims = true;
					}
				}

			}
			sql = sb.toString();
		}

		return sql;
	}

	/**
	 * This function determines if the dimensions are needed in the report
	 * 
	 * @param select
	 *            SelectClause
	 * @return Whether dimension is needed
	 * @throws ReportException
	 */
	private boolean needsDimensionFilter(SelectClause select)
			throws ReportException {
		ArrayList<String> cols = new ArrayList<String>();
		ReportField field;
		int fieldCount = 0;
		for (SelectItem selCommand : select.getItems()) {
			if (!(selCommand instanceof ColumnReference)) {
				continue;
			}
			if (!cols.contains(selCommand.getName())) {
				cols.add(selCommand.getName());
			}
			field = metadata.getField(selCommand
					.getName());
			boolean isDim = StringUtil.toBoolean(
					field.getAttribute("other:isdimension"), false);
			if (isDim) {
				fieldCount += 1;
			}
		}
		// True only when more dimensions than the service limit are selected and every field in
		// the metadata appears in the select. Duplicates count once toward the field total but
		// once per occurrence toward the dimension total.
		return fieldCount > dimensionLimit && cols.size() == metadata.getFieldCount();
	}

	/**
	 * This function collects the fields that are required to be selected
	 * 
	 * @throws ReportException
	 */
	private void collectRequiredColumns() throws ReportException {
		this.requiredColumns = new ArrayList<ReportField>();
		ReportField[] fields = metadata.getFields();
		for (ReportField field : fields) {
			String requiredInSelect = field
					.getAttribute("other:requiredinselect");
			if (StringUtil.toBoolean(requiredInSelect, false)
					&& !field.isHidden()) {
				this.requiredColumns.add(field);
			}
		}
	}

	/**
	 * This function determines if a filter query meets the requirements of the
	 * specified service. It returns true to indicate that the filter is allowed
	 * and returns false to indicate that the filter condition cannot be applied
	 * to the server.
	 * 
	 * @param node
	 *            the expression to check
	 * @throws ReportException
	 */

	private boolean isFilterable(Expression node) throws ReportException {

		if (node instanceof LogicalExpression) {
			// Logical nodes need both sides to pass and Not nodes need their operand to pass.
			// Every other node, and any comparison that does not resolve, counts as filterable.
			return isFilterable(((LogicalExpression) node).getLeft()) && isFilterable(
							((LogicalExpression) node).getRight());
		} else if (node instanceof NotExpression) {
			return isFilterable(((NotExpression) node).getOperand());
		} else if (node instanceof ComparisonExpression) {
			FieldHolder leftFieldHolder = new FieldHolder();
			FieldHolder rightFieldHolder = new FieldHolder();
			if (FieldResolver.resolve((ComparisonExpression) node, leftFieldHolder,
					rightFieldHolder, metadata,
					((ComparisonExpression) node).getKind(), "")) {
				ReportField field = leftFieldHolder.getField();
				// only do this check for dimensions
				if (StringUtil.toBoolean(
						field.getAttribute("other:isdimension"), false)) {

					// dimensionNames must be set through setDimensionNames, with lower-case
					// entries, before a dimension filter is checked; it is dereferenced here.
					return dimensionNames.contains(field.getName().toLowerCase());
				}
			}
		}
		return true;
	}

	public boolean getFilterable() {
		return this.filterable;
	}

	public boolean getDimensionMode() {
		return this.dimensionMode;
	}

	public void setDimensionNames(ArrayList<String> param) {
		this.dimensionNames = param;
	}
}
