package DorreTor;

/**
 * A parsed SQL statement.
 */
abstract class SqlStatement {
    public void accept(BaseVisitor visitor) throws Exception {
        // Here this has static type SqlStatement, so the visit overload that takes SqlStatement is
        // called.
        visitor.visit(this);
    }
}
