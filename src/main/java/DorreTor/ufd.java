package DorreTor;

/**
 * The parameters of a statement.
 */
public class ufd {
}
