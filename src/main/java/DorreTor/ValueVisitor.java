/*
 * Callback applied to a DataValue; implementations may throw any exception.
 */
package DorreTor;

public interface ValueVisitor {
    void visit(DataValue value) throws Exception;
}
