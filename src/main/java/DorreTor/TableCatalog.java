package DorreTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables a connection knows, found by name ignoring case.
 */
public class TableCatalog {
    private final List<TableInfo> tables = new ArrayList<>();

    public void add(TableInfo table) {
        tables.add(table);
    }

    public TableInfo findTable(String name) {
        // Linear scan. When two names differ only in case, the one added first wins.
        for (TableInfo table : tables) {
            if (table.getName().equalsIgnoreCase(name)) {
                return table;
            }
        }
        return null;
    }
}
