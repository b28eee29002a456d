/*
 * Declares an empty abstract class with no fields or methods, usable only as a common supertype.
 */
package DorreTor;

public abstract class AbstractMarker {}
