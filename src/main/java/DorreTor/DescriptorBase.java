package DorreTor;

/**
 * Base of the descriptors; it makes them cloneable.
 */
public abstract class DescriptorBase implements Cloneable {
}
