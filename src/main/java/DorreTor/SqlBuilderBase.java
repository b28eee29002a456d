package DorreTor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Builds the OData select list and $filter of a report query. The select list names the selected
 * fields; the WHERE condition becomes the filter as far as OData can express it (comparisons of a
 * field with a value, AND, OR, NOT), and the rest is left for the provider to evaluate. A filter
 * longer than maxFilterLength (-1: no limit) is not sent. After the filter is built the condition
 * is walked once more with processingFilter set, for the checks of subclasses.
 */
public abstract class SqlBuilderBase {
    /**
     * A value of -1 means no limit, and 0 drops any non-empty filter.
     */
    protected int maxFilterLength = -1;
    /**
     * This is true only during the second walk in build, so subclasses can tell the two walks
     * apart.
     */
    protected boolean processingFilter;
    protected ReportMetadata metadata;
    protected String timeZone;
    private final List<String> selectColumns = new ArrayList<>();
    private final List<String> whereColumns = new ArrayList<>();
    private final List<String> unshiftedColumns = new ArrayList<>();
    private String selectList = "";
    private String filter = "";
    private String additionalFilter;
    private String columnList = "";

    /** The operands of a comparison: a field or a value. */
    public static class OperandInfo {
        public ReportField column;
        public String value;
    }

    /** The fields of the report queried; set before build. */
    public void setMetadata(ReportMetadata metadata) {
        this.metadata = metadata;
    }

    public void build(SelectClause select) throws ReportException {
        selectList = buildSelectList(select);
        Expression where = select.getWhere();
        // With no condition, the filter keeps its current value and the second walk is skipped.
        if (where == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        Hashtable<String, String> alias = new Hashtable<>();
        processingFilter = false;
        ExpressionState state = processExpression(text, new StringBuilder(), where, false, alias);
        // NONE means nothing could be sent. A filter that is too long is dropped whole rather than
        // cut short.
        filter = state == ExpressionState.NONE || (maxFilterLength >= 0 && text.length() > maxFilterLength) ? "" : text.toString();
        processingFilter = true;
        // In the second walk over the same condition, the text is thrown away and whereColumns
        // gets nothing; only the subclass checks run. The alias table carries over from the first
        // walk.
        processExpression(new StringBuilder(), new StringBuilder(), where, false, alias);
        // The flag is reset so that calls made outside build see false.
        processingFilter = false;
    }

    protected String buildSelectList(SelectClause select) throws ReportException {
        StringBuilder list = new StringBuilder();
        ArrayList<String> distinct = new ArrayList<>();
        for (SelectItem item : select.getItems()) {
            // Only column references with a known field are selected; other items add nothing.
            ReportField field = item instanceof ColumnReference ? metadata.getField(item.getName()) : null;
            if (field != null) {
                String internal = field.getAttribute("other:internalcolumnname");
                // The internal column name is preferred when the field has one.
                appendSelectColumn(field, StringUtil.isNullOrEmpty(internal) ? field.getName() : internal, list, distinct);
            }
        }
        return list.toString();
    }

    /** Appends a column to the select list once. */
    protected void appendSelectColumn(ReportField field, String internalColumnName, StringBuilder list,
            ArrayList<String> distinct) {
        // Duplicates are judged by internal name, so two fields that share one are selected once.
        if (!distinct.contains(internalColumnName)) {
            distinct.add(internalColumnName);
            SqlAppender.appendColumn(internalColumnName, list, null);
            selectColumns.add(internalColumnName);
        }
    }

    protected ExpressionState processExpression(StringBuilder where, StringBuilder orderBy, Expression node, boolean invert,
            Hashtable<String, String> alias) throws ReportException {
        if (node instanceof NotExpression) {
            // NOT is carried down as invert rather than written into the filter.
            return processExpression(where, orderBy, ((NotExpression) node).getOperand(), !invert, alias);
        }
        if (node instanceof LogicalExpression) {
            LogicalExpression logical = (LogicalExpression) node;
            // For example, NOT (a AND b) walks both sides inverted and joins them with or.
            boolean and = (logical.getOperator() == LogicalOperator.And) != invert;
            // judged as the operator it becomes: under NOT an AND is an OR, and the reverse
            if (!isSimpleCondition(new LogicalExpression(logical.getLeft(), and ? LogicalOperator.And : LogicalOperator.Or, logical.getRight()))) {
                return ExpressionState.NONE;
            }
            // Each side goes to its own buffer, so a side that fails leaves no text behind.
            StringBuilder left = new StringBuilder();
            StringBuilder right = new StringBuilder();
            ExpressionState leftState = processExpression(left, orderBy, logical.getLeft(), invert, alias);
            ExpressionState rightState = processExpression(right, orderBy, logical.getRight(), invert, alias);
            if (leftState != ExpressionState.NONE && rightState != ExpressionState.NONE) {
                where.append('(').append(left).append(and ? " and " : " or ").append(right).append(')');
                // The result is FULL only when both sides are exact; otherwise the provider still
                // has to check the rows.
                return leftState == ExpressionState.FULL && rightState == ExpressionState.FULL ? ExpressionState.FULL
                    : ExpressionState.PSEUDO;
            }
            // Under AND, one translated side still narrows the rows correctly, so it is sent alone
            // as PSEUDO. Under OR, dropping a side would lose rows, so nothing is sent.
            if (and && (leftState != ExpressionState.NONE || rightState != ExpressionState.NONE)) {
                where.append(leftState != ExpressionState.NONE ? left : right);
                return ExpressionState.PSEUDO;
            }
            return ExpressionState.NONE;
        }
        if (node instanceof ComparisonExpression) {
            return processComparison(where, (ComparisonExpression) node, invert);
        }
        return ExpressionState.NONE;
    }

    private ExpressionState processComparison(StringBuilder where, ComparisonExpression comparison, boolean invert) {
        OperandInfo left = new OperandInfo();
        OperandInfo right = new OperandInfo();
        if (comparison.getLeft() instanceof ColumnReference) {
            left.column = metadata.getField(((ColumnReference) comparison.getLeft()).getName());
        }
        // Only a column compared with a non-null value is sent. A value on the left, a named right
        // side or a null value gives NONE.
        if (left.column == null || comparison.getRight() instanceof NamedExpression || comparison.getRight().value == null) {
            return ExpressionState.NONE;
        }
        right.value = String.valueOf(comparison.getRight().value);
        String operator = shiftComparisonValue(comparison, left, right);
        if (invert) {
            // Under NOT, the operator is negated instead of wrapping the comparison.
            operator = ComparisonKind.negate(operator);
        }
        String text = left.column.getName() + " " + operator + " " + literal(left, right);
        recordFilter(text, comparison);
        where.append(text);
        // Each column is recorded once, and only during the first walk.
        if (!processingFilter && !whereColumns.contains(left.column.getName())) {
            whereColumns.add(left.column.getName());
        }
        return ExpressionState.FULL;
    }

    private String literal(OperandInfo left, OperandInfo right) {
        String edmType = TypeNameResolver.toEdmType(getOperandType(left, right));
        // The cases compare lower-case type names.
        switch (edmType) {
            // Quotes are doubled, so O'Brien becomes 'O''Brien'.
            case "edm.string": return "'" + right.value.replace("'", "''") + "'";
            case "edm.datetime": return "datetime'" + right.value + "'";
            case "edm.datetimeoffset": return "datetimeoffset'" + right.value + "'";
            case "edm.time": return "time'" + right.value + "'";
            // Decimal values take the M suffix, so 1.5 becomes 1.5M.
            case "edm.decimal": return right.value + "M";
            // Any other type goes in as the value text, unchanged and unquoted.
            default: return right.value;
        }
    }

    /** Whether a logical node can go into the filter. */
    protected boolean isSimpleCondition(LogicalExpression logicalNode) {
        // By default every logical node is accepted. Returning false keeps the node and both its
        // sides out of the filter.
        return true;
    }

    /** The OData operator of a comparison; subclasses may move the value and answer another. */
    protected String shiftComparisonValue(ComparisonExpression comp, OperandInfo left, OperandInfo right) {
        return comp.getKind().operator;
    }

    /** Called with the text of each comparison that goes into the filter. */
    protected boolean recordFilter(String filter, ComparisonExpression node) {
        // This runs in both walks, and processComparison does not use the return value.
        return true;
    }

    protected String getOperandType(OperandInfo left, OperandInfo right) {
        return left.column.getTypeName();
    }

    protected String getDateFormat() {
        return "yyyy-MM-dd";
    }

    protected String getDateTimeFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }

    protected String getTimestampFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss.SSS";
    }

    /** The select columns and the filter columns, comma-separated. */
    protected String getUsedColumns() {
        List<String> used = new ArrayList<>(selectColumns);
        // Select columns come first, then filter columns not yet present; for example, a,b and b,c
        // give a,b,c.
        whereColumns.stream().filter(c -> !used.contains(c)).forEach(used::add);
        return String.join(",", used);
    }

    protected String getSelectColumns() {
        return String.join(",", selectColumns);
    }

    protected String getWhereColumns() {
        return String.join(",", whereColumns);
    }

    protected void setColumnList(String columnList) {
        this.columnList = columnList;
    }

    protected void setAdditionalFilter(String additionalFilter) {
        this.additionalFilter = additionalFilter;
    }

    /** Notes a column whose comparison could not be made exact, so the provider checks it again. */
    protected void addUnshiftedColumn(String column) {
        // Each column is kept once, in the order it was first noted.
        if (!unshiftedColumns.contains(column)) {
            unshiftedColumns.add(column);
        }
    }

    public String getSelectList() {
        return selectList;
    }

    /** The $filter: the merged range conditions when there are any and the filter built was kept, else the filter built. */
    public String getFilter() {
        // A filter that was dropped is not replaced by the additional filter.
        return additionalFilter != null && !filter.isEmpty() ? additionalFilter : filter;
    }

    /** The columns to request: those selected and those filtered on. */
    public String getColumnList() {
        return columnList;
    }

    public List<String> getUnshiftedColumns() {
        return unshiftedColumns;
    }
}
