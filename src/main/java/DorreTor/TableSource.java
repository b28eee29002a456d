package DorreTor;

/**
 * Where a result table comes from.
 */
public interface TableSource {
}
