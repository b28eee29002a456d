package DorreTor;

/**
 * Resolves the column operands of a comparison to report fields.
 */
class FieldResolver {
    /** True when the left operand is a field of the report; each column side goes to its holder. */
    public static boolean resolve(ComparisonExpression node, FieldHolder left, FieldHolder right, ReportMetadata metadata,
            ComparisonKind kind, String alias) {
        // A side that is not a column leaves its holder as it was.
        if (node.getRight() instanceof ColumnReference) {
            right.setField(metadata.getField(((ColumnReference) node.getRight()).getName()));
        }
        if (node.getLeft() instanceof ColumnReference) {
            left.setField(metadata.getField(((ColumnReference) node.getLeft()).getName()));
        }
        // Only the left side decides the answer; the right side's field does not affect it.
        return left.getField() != null;
    }
}
