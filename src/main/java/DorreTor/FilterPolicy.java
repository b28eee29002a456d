/*
 * Declares how a qualified name is mapped, allowed or denied within a filter scope.
 */
package DorreTor;

public interface FilterPolicy {

	public QualifiedName apply(QualifiedName name, FilterScope scope);

	public boolean isAllowed(QualifiedName name, FilterScope scope);

	public boolean isDenied(QualifiedName name, FilterScope scope);

}
