package DorreTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The column names of a single-array row: c() puts them in order, b() counts them, o(k) is the
 * k-th.
 */
public class ypd {
    private final List<Object> keys;

    public ypd(HashMap<?, ?> columns) {
        keys = new ArrayList<>(columns.keySet());
    }

    public void c() {
        keys.sort((first, second) -> String.valueOf(first).compareTo(String.valueOf(second)));
    }

    public int b() {
        return keys.size();
    }

    public Object o(int k) {
        return keys.get(k);
    }
}
