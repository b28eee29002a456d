package DorreTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The column names of a single-array row: sort() puts them in order, count() counts them, get(k)
 * is the k-th.
 */
public class RowColumns {
    private final List<Object> keys;

    public RowColumns(HashMap<?, ?> columns) {
        // Keys are copied now, so later map changes are not seen; their order is unspecified until
        // sort.
        keys = new ArrayList<>(columns.keySet());
    }

    public void sort() {
        // Compares string forms case-sensitively: "B" sorts before "a", and a null key sorts as
        // "null".
        keys.sort((first, second) -> String.valueOf(first).compareTo(String.valueOf(second)));
    }

    public int count() {
        return keys.size();
    }

    public Object get(int k) {
        return keys.get(k);
    }
}
