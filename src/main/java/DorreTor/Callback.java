package DorreTor;

/**
 * A type the caller-side interfaces name; no file calls a member of it.
 */
public interface Callback {
}
