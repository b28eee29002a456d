package DorreTor;

import java.util.ArrayList;

/**
 * A list of schema change options.
 */
public class drb<T> extends ArrayList<T> {
}
