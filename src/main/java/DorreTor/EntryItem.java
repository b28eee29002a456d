package DorreTor;

/**
 * One entry of an EntryBlock.
 */
class EntryItem extends EncodedValue {
}
