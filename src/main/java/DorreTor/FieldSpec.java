package DorreTor;

/**
 * How a fixed-width value is written: its length and its format (1 padded with spaces, 3 written
 * through the format settings and padded with spaces, 4 padded with leading zeros).
 */
interface FieldSpec {
    /**
     * The width the value is padded to.
     */
    int getLength();

    int getFormat();
}
