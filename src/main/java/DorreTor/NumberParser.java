package DorreTor;

import java.math.BigDecimal;

/**
 * Reads numbers from text; text that is no number gives the default.
 */
class NumberParser {
    public BigDecimal parseDecimal(String text, BigDecimal defaultValue) {
        try {
            // Surrounding spaces are allowed. A null text throws NullPointerException rather than
            // giving the default.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public Long parseLong(String text, long defaultValue) {
        try {
            // An out-of-range value throws NumberFormatException and so gives the default.
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
