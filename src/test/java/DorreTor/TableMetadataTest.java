/*
 * Tests loading table metadata from the local test server for each service type, through the same
 * open call a caller makes. The server is started once before all tests. Each test opens a
 * TableMetadataSource with a password and settings, then checks the column names in load order
 * along with their flags and attributes.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TableMetadataTest {

    @BeforeAll
    static void startStandIn() throws Exception {
        standin.ByDesignStandIn.start();
    }

    private static TableMetadataSource open(String serviceType, String password, String... settings) throws DataException {
        Map<String, String> properties = new HashMap<>(Map.of("URL", "https://localhost", "ServiceType", serviceType,
            "User", "anna", "Password", password));
        return open(new ConnectionProperties(properties), settings);
    }

    /** Opens the table metadata of a connection, as a caller does, with the call's settings. */
    static TableMetadataSource open(ConnectionProperties connection, String... settings) throws DataException {
        CallContext context = new CallContext();
        context.setProperty("connection", connection);
        // Settings come as alternating names and values; an odd count fails with
        // ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < settings.length; i += 2) {
            context.setProperty(settings[i], settings[i + 1]);
        }
        TableMetadataSource source = new TableMetadataSource();
        source.open(context);
        return source;
    }

    private static ColumnDefinition column(TableMetadataSource source, String table, String name) {
        // Throws NoSuchElementException, failing the test, when the table has no such column.
        return source.getColumns().stream().filter(c -> c.tableName.equals(table) && c.name.equals(name)).findFirst().get();
    }

    private static List<String> names(TableMetadataSource source) {
        List<String> names = new ArrayList<>();
        // Each entry is the table and column joined by a dot, in the order getColumns returns.
        source.getColumns().forEach(c -> names.add(c.tableName + "." + c.name));
        return names;
    }

    @Test
    void oneTableIsLoadedByNameWithItsAnnotations() throws DataException {
        // Only the named table SalesOrder is loaded, its four columns in model order, with flags
        // from the annotations: ObjectID is read-only, OrderDate is writable but not creatable, ID
        // needs a filter and Amount has a display name.
        TableMetadataSource source = open("CustomService", "secret", "TableName", "SalesOrder");
        assertEquals(List.of("SalesOrder.ObjectID", "SalesOrder.ID", "SalesOrder.Amount", "SalesOrder.OrderDate"), names(source));
        assertTrue(column(source, "SalesOrder", "ObjectID").readOnly);
        assertFalse(column(source, "SalesOrder", "OrderDate").readOnly);
        assertFalse(column(source, "SalesOrder", "OrderDate").isCreatable());
        assertTrue(column(source, "SalesOrder", "ID").requiresFilter);
        assertEquals("Net Amount", column(source, "SalesOrder", "Amount").displayName);
        assertTrue(source.isSearchAllowed());

        // A summary table gets every column read-only.
        TableMetadataSource view = open("CustomService", "secret", "TableName", "SalesOrderSummary", "UseDisplayNames", "true");
        assertEquals(List.of("SalesOrderSummary.Customer", "SalesOrderSummary.TotalAmount"), names(view));
        assertTrue(view.getColumns().stream().allMatch(c -> c.readOnly));
    }

    @Test
    void aServiceOrEveryServiceIsLoaded() throws DataException {
        // SchemaName limits the load to one service, here seven columns over several tables
        // including Address.
        TableMetadataSource service = open("CustomService", "secret", "SchemaName", "khsalesorder");
        assertEquals(7, service.getColumns().size());
        assertTrue(names(service).contains("Address.City"));

        // Without SchemaName every service is read; the result must equal the single service, and
        // the log must hold one entry for a 500 answer, so a failing service is logged and left
        // out instead of failing the open.
        TableMetadataSource all = open("CustomService", "secret");
        assertEquals(names(service), names(all));
        List<String> log = all.connection.getLogger().getEntries();
        assertEquals(1, log.size());
        assertTrue(log.get(0).startsWith("1 Metadata: The server answered 500"), log.get(0));
    }

    @Test
    void analyticsColumnsCarryTheirRoles() throws DataException {
        TableMetadataSource source = open("AnalyticsService", "secret", "SchemaName", "RPSRV");
        // Analytics columns carry role and capability attributes, and an attribute that is not set
        // gives null.
        assertEquals("true", column(source, "RPSRVQueryResult", "CCUSTOMER").getAttribute("other:isdimension"));
        assertEquals("DimensionAttribute", column(source, "RPSRVQueryResult", "CCUSTOMER").getAttribute("other:OLAPType"));
        assertEquals("Measure", column(source, "RPSRVQueryResult", "KCAMOUNT").getAttribute("other:OLAPType"));
        assertEquals("false", column(source, "RPSRVQueryResult", "ID").getAttribute("other:supportsorderby"));
        assertEquals("false", column(source, "RPSRVQueryResult", "CDATE").getAttribute("other:supportsselect"));
        assertNull(column(source, "RPSRVQueryResult", "KCAMOUNT").getAttribute("other:supportsorderby"));
    }

    @Test
    void dataSourceTablesKeepTheirOwnEntitySetAndNoSearch() throws DataException {
        TableMetadataSource source = open("ODataDataSource", "secret", "SchemaName", "SalesDS");
        // Each table records its own entity set, so Region belongs to Regions, and this service
        // type does not allow search.
        assertEquals(List.of("SalesItem.ItemID", "SalesItem.Quantity", "Region.RegionID"), names(source));
        assertEquals("Regions", column(source, "Region", "RegionID").ownerRealName);
        assertFalse(source.isSearchAllowed());
    }

    @Test
    void wrongCredentialsAreRefused() {
        // A refused password makes open itself throw, with the 401 in the message.
        DataException e = assertThrows(DataException.class, () -> open("CustomService", "wrong", "SchemaName", "khsalesorder"));
        assertTrue(e.getMessage().startsWith("The server answered 401"), e.getMessage());
    }
}
