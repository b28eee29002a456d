package DorreTor;

/**
 * An item of a select list.
 */
interface SelectItem {
    /**
     * SqlBuilderBase looks up a field by this name only for ColumnReference items.
     */
    String getName();
}
