/*
 * Declares an interface that adds no members of its own.
 */
package DorreTor;

public interface Marker extends wva {
	
}
