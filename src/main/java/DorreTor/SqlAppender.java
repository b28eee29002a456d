package DorreTor;

/**
 * Appends to comma-separated column lists.
 */
class SqlAppender {
    /** Appends a column, after a comma when the list is not empty, quoted when a quote is given. */
    public static void appendColumn(String column, StringBuilder list, String quote) {
        if (list.length() > 0) {
            list.append(',');
        }
        // For example, list "a", column "b" and quote "\"" give a,"b".
        list.append(quote == null ? column : quote + column + quote);
    }
}
