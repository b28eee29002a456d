package DorreTor;

import java.util.ArrayList;

/**
 * A list of schema change options.
 */
public class OptionList<T> extends ArrayList<T> {
}
