package DorreTor;

/**
 * Shared constant values.
 */
class Constants {
    /**
     * It has zero length, so one shared instance holds no bytes to change.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
}
