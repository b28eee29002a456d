package DorreTor;

import java.util.ArrayList;

/**
 * A list of statement nodes.
 */
class NodeList extends ArrayList<Object> {
}
