package DorreTor;

/**
 * Properties by key, as a caller hands them in.
 */
public interface PropertyMap {
    String[] getKeys();

    String getValue(String key);
}
