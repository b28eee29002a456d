package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProcedureCatalogTest {
    private static ConnectionProperties connection;

    @BeforeAll
    static void startStandIn() throws Exception {
        standin.ByDesignStandIn.start();
        connection = new ConnectionProperties(Map.of("URL", "https://localhost", "ServiceType", "CustomService",
            "User", "anna", "Password", "secret"));
    }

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
        fjc context = new fjc(null, null, (level, id, message) -> errors.add(id + ":" + message), 7);
        uob result = new ProcedureColumnsCatalog(context,
            new npb[] {new npb(connection, "khbroken"), new npb(connection, "khsalesorder")}).a();
        ResultCursor cursor = new ResultCursor(new gfc(), new xtb(), (mgc) result);
        List<Map<String, Object>> rows = read(cursor, "SPECIFIC_SCHEMA", "SPECIFIC_NAME", "ORDINAL_POSITION", "PARAMETER_NAME",
            "PARAMETER_MODE", "DATA_TYPE", "CHARACTER_MAXIMUM_LENGTH", "CHARACTER_OCTET_LENGTH", "NUMERIC_PRECISION",
            "NUMERIC_SCALE", "DTD_IDENTIFIER");
        assertEquals(5, rows.size());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("7:The server answered 500"), errors.get(0));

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

        Map<String, Object> amount = rows.get(1);
        assertEquals("INOUT", amount.get("PARAMETER_MODE"));
        assertEquals("15", amount.get("NUMERIC_PRECISION"));
        assertEquals("2", amount.get("NUMERIC_SCALE"));
        assertEquals("decimal(15,2)", amount.get("DTD_IDENTIFIER"));
        assertNull(amount.get("CHARACTER_MAXIMUM_LENGTH"));
        assertEquals("OUT", rows.get(2).get("PARAMETER_MODE"));
        assertEquals("int", rows.get(3).get("DTD_IDENTIFIER"));
        assertEquals("Filter", rows.get(4).get("PARAMETER_NAME"));
        assertNull(rows.get(4).get("PARAMETER_MODE"));
    }

    @Test
    void theTableFilterNamesOneProcedure() throws Exception {
        uob result = new ProcedureColumnsCatalog(new fjc("CountOrders", null, null, 0),
            new npb[] {new npb(connection, "khsalesorder")}).a();
        assertEquals(2, ((mgc) result).a());
        assertEquals("Year", ((mgc) result).a("PARAMETER_NAME", 0));
    }

    @Test
    void aNewResultReleasesTheOldOneUnlessKept() throws Exception {
        xac first = new xac(null, new ArrayList<>(List.of(dtd.a(), dtd.a())), null);
        ResultCursor cursor = new ResultCursor(new gfc(), new xtb(), first);
        assertTrue(cursor.next());
        assertTrue(cursor.next());
        assertFalse(cursor.next());

        ValueMap row = dtd.a();
        row.set("A", "x");
        xac second = new xac(null, new ArrayList<>(List.of(row)), null);
        cursor.o = true;
        cursor.a(second);
        assertEquals(2, first.a());
        assertTrue(cursor.next());
        assertEquals("x", cursor.getValue("A"));

        cursor.o = false;
        cursor.a((Object) null);
        assertEquals(0, second.a());
        assertEquals(0, cursor.ae_());
        assertFalse(cursor.next());
        assertNull(cursor.getValue("A"));
    }
}
