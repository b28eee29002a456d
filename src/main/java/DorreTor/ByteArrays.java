/*
 * Compares byte arrays by content through Arrays.equals; two nulls count as equal.
 */
package DorreTor;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
class ByteArrays {
    public static boolean areEqual(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }
}
