package DorreTor;

/**
 * A signing key of a signature stream.
 */
public class SigningKey {
}
