/*
 * Tests ProcedureColumnsCatalog, which lists the parameters of each service's procedures as rows
 * that a ResultCursor reads. A service that fails is reported through the CatalogContext callback,
 * and the remaining services are still listed. A table filter narrows the listing to one
 * procedure. The last test checks how ResultCursor releases or keeps a result it replaces.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProcedureCatalogTest {
    /**
     * Shared by all tests; it is built once in startStandIn after the server has been started.
     */
    private static ConnectionProperties connection;

    @BeforeAll
    static void startStandIn() throws Exception {
        standin.ByDesignStandIn.start();
        connection = new ConnectionProperties(Map.of("URL", "https://localhost", "ServiceType", "CustomService",
            "User", "anna", "Password", "secret"));
    }

    /**
     * Copies the requested columns of every row, in cursor order, into a LinkedHashMap so the keys
     * keep the order the columns were given.
     */
    private static List<Map<String, Object>> read(ResultCursor cursor, String... columns) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        while (cursor.next()) {
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            for (String column : columns) {
                row.put(column, cursor.getValue(column));
            }
            rows.add(row);
        }
        return rows;
    }

    @Test
    void everyProcedureParameterIsDescribedAndFailuresAreReported() throws Exception {
        List<String> errors = new ArrayList<>();
        // The callback records each report as "id:message"; the final argument 7 is the id that
        // prefixes the recorded error.
        CatalogContext context = new CatalogContext(null, null, (level, id, message) -> errors.add(id + ":" + message), 7);
        // khbroken comes first and fails with a 500, yet khsalesorder still yields 5 rows, so one
        // failing service does not end the run.
        CatalogResult result = new ProcedureColumnsCatalog(context,
            new ServiceProcedures[] {new ServiceProcedures(connection, "khbroken"), new ServiceProcedures(connection, "khsalesorder")}).run();
        ResultCursor cursor = new ResultCursor(new CursorStatement(), new CursorRequest(), (CursorResult) result);
        List<Map<String, Object>> rows = read(cursor, "SPECIFIC_SCHEMA", "SPECIFIC_NAME", "ORDINAL_POSITION", "PARAMETER_NAME",
            "PARAMETER_MODE", "DATA_TYPE", "CHARACTER_MAXIMUM_LENGTH", "CHARACTER_OCTET_LENGTH", "NUMERIC_PRECISION",
            "NUMERIC_SCALE", "DTD_IDENTIFIER");
        assertEquals(5, rows.size());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("7:The server answered 500"), errors.get(0));

        // OrderID of ReleaseOrder is an IN varchar(10) parameter; its octet length of 30 is three
        // times the character length, and numeric precision stays null.
        Map<String, Object> orderId = rows.get(0);
        assertEquals("khsalesorder", orderId.get("SPECIFIC_SCHEMA"));
        assertEquals("ReleaseOrder", orderId.get("SPECIFIC_NAME"));
        assertEquals("1", orderId.get("ORDINAL_POSITION"));
        assertEquals("IN", orderId.get("PARAMETER_MODE"));
        assertEquals("varchar", orderId.get("DATA_TYPE"));
        assertEquals("10", orderId.get("CHARACTER_MAXIMUM_LENGTH"));
        assertEquals("30", orderId.get("CHARACTER_OCTET_LENGTH"));
        assertEquals("varchar(10)", orderId.get("DTD_IDENTIFIER"));
        assertNull(orderId.get("NUMERIC_PRECISION"));

        // Amount is an INOUT decimal(15,2) parameter, with precision 15, scale 2 and no character
        // length.
        Map<String, Object> amount = rows.get(1);
        assertEquals("INOUT", amount.get("PARAMETER_MODE"));
        assertEquals("15", amount.get("NUMERIC_PRECISION"));
        assertEquals("2", amount.get("NUMERIC_SCALE"));
        assertEquals("decimal(15,2)", amount.get("DTD_IDENTIFIER"));
        assertNull(amount.get("CHARACTER_MAXIMUM_LENGTH"));
        assertEquals("OUT", rows.get(2).get("PARAMETER_MODE"));
        assertEquals("int", rows.get(3).get("DTD_IDENTIFIER"));
        // The last row, Filter, has no parameter mode, so PARAMETER_MODE is null.
        assertEquals("Filter", rows.get(4).get("PARAMETER_NAME"));
        assertNull(rows.get(4).get("PARAMETER_MODE"));
    }

    @Test
    void theTableFilterNamesOneProcedure() throws Exception {
        // The table filter "CountOrders" leaves 2 rows, and the first of them is the parameter
        // Year.
        CatalogResult result = new ProcedureColumnsCatalog(new CatalogContext("CountOrders", null, null, 0),
            new ServiceProcedures[] {new ServiceProcedures(connection, "khsalesorder")}).run();
        assertEquals(2, ((CursorResult) result).getRowCount());
        assertEquals("Year", ((CursorResult) result).getValue("PARAMETER_NAME", 0));
    }

    @Test
    void aNewResultReleasesTheOldOneUnlessKept() throws Exception {
        // Two empty rows are enough to check that next returns true twice and then false.
        CatalogRows first = new CatalogRows(null, new ArrayList<>(List.of(RowFactory.newRow(), RowFactory.newRow())), null);
        ResultCursor cursor = new ResultCursor(new CursorStatement(), new CursorRequest(), first);
        assertTrue(cursor.next());
        assertTrue(cursor.next());
        assertFalse(cursor.next());

        ValueMap row = RowFactory.newRow();
        row.set("A", "x");
        CatalogRows second = new CatalogRows(null, new ArrayList<>(List.of(row)), null);
        // With keepResult set, replacing the result leaves the first result intact, and its row
        // count is still 2.
        cursor.keepResult = true;
        cursor.setResult(second);
        assertEquals(2, first.getRowCount());
        assertTrue(cursor.next());
        assertEquals("x", cursor.getValue("A"));

        // With keepResult cleared, setResult(null) releases the second result, whose row count
        // drops to 0. The cursor is then empty, and getValue returns null.
        cursor.keepResult = false;
        cursor.setResult(null);
        assertEquals(0, second.getRowCount());
        assertEquals(0, cursor.getRowCount());
        assertFalse(cursor.next());
        assertNull(cursor.getValue("A"));
    }
}
