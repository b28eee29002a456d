package DorreTor;

/**
 * What the validations of a property run within; the caller hands it in.
 */
public interface ValidationContext {
}
