package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PagingTest {

    @BeforeAll
    static void startStandIn() throws Exception {
        standin.ByDesignStandIn.start();
    }

    /**
     * Extra arguments are name, value pairs that add to or override the base map. For example,
     * connection("MaxThreads", "3") adds one entry, while an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private static ConnectionProperties connection(String... more) {
        // The Map.of result is copied into a HashMap because Map.of is immutable and put on it
        // would throw UnsupportedOperationException.
        Map<String, String> properties = new HashMap<>(Map.of("URL", "https://localhost", "ServiceType", "CustomService",
            "User", "anna", "Password", "secret", "servicename", "khsalesorder"));
        for (int i = 0; i < more.length; i += 2) {
            properties.put(more[i], more[i + 1]);
        }
        return new ConnectionProperties(properties);
    }

    /**
     * Builds a PagedResultSet from a DataService bound to khsalesorder, a fresh CallContext, and
     * the request's own query; the null argument is passed through as-is.
     */
    private static PagedResultSet open(ConnectionProperties connection, RequestHandler request, Hashtable<String, String> properties,
            int fetchMode) throws DataException {
        return new PagedResultSet(new DataService(connection, "khsalesorder"), connection, new CallContext(), properties,
            request.getQuery(), request, null, fetchMode);
    }

    /**
     * Selects the entity set through the "entityset" property and uses request id 1, with paging
     * settings taken from the same connection.
     */
    private static PagedResultSet entitySet(ConnectionProperties connection, String set, int fetchMode) throws DataException {
        Hashtable<String, String> properties = new Hashtable<>();
        properties.put("entityset", set);
        return open(connection, new RequestHandler(1, new QueryRequest(PagingSettings.forConnection(connection))), properties, fetchMode);
    }

    private static List<String> readAll(PagedResultSet pages, String column) throws Exception {
        List<String> values = new ArrayList<>();
        // A do-while is used so the current page is read before hasMorePages is asked; a result of
        // one page is still read, and values keep page order.
        do {
            for (ValueMap row : pages.getRows()) {
                values.add(row.get(column));
            }
        } while (pages.hasMorePages());
        return values;
    }

    @Test
    void sequentialPagingReadsEveryRowOnceInOrder() throws Exception {
        PagedResultSet pages = entitySet(connection("PagingMode", "Sequential"), "SalesOrderCollection", FetchModes.ALL);
        assertEquals(List.of("SO-1", "SO-2", "SO-3", "SO-4", "SO-5"), readAll(pages, "ID"));
        // After the last page hasMorePages stays false, and calling close twice must not throw.
        assertFalse(pages.hasMorePages());
        pages.close();
        pages.close();
    }

    @Test
    void parallelPagingReadsEveryRow() throws Exception {
        PagedResultSet pages = entitySet(connection("MaxThreads", "3"), "SalesOrderCollection", FetchModes.ALL);
        List<String> ids = readAll(pages, "ID");
        // With three threads, pages can arrive out of order, so the IDs are sorted and only the
        // set of rows is compared.
        ids.sort(null);
        assertEquals(List.of("SO-1", "SO-2", "SO-3", "SO-4", "SO-5"), ids);
        pages.close();
    }

    @Test
    void closingEarlyEndsTheFetchThread() throws Exception {
        PagedResultSet pages = entitySet(connection(), "SalesOrderCollection", FetchModes.ALL);
        // With default settings the first page holds 3 of the 5 orders, so more pages remain.
        assertEquals(3, pages.getRows().size());
        assertTrue(pages.hasMorePages());
        // Two next-page tokens are queued. As the assertion message below states, two unread pages
        // fill both slots, so the fetch thread must block on the semaphore.
        pages.setNextPage("1");
        pages.setNextPage("2");
        // Reflection reads the private fields fetchThread and permits, so renaming either field
        // breaks this test.
        java.lang.reflect.Field thread = PagedResultSet.class.getDeclaredField("fetchThread");
        java.lang.reflect.Field permits = PagedResultSet.class.getDeclaredField("permits");
        thread.setAccessible(true);
        permits.setAccessible(true);
        Thread fetch = (Thread) thread.get(pages);
        java.util.concurrent.Semaphore semaphore = (java.util.concurrent.Semaphore) permits.get(pages);
        // Polls up to 500 times at 10 ms each, about 5 seconds, until some thread is queued on the
        // semaphore.
        for (int i = 0; i < 500 && !semaphore.hasQueuedThreads(); i++) {
            Thread.sleep(10);
        }
        assertTrue(semaphore.hasQueuedThreads(), "both slots hold unread pages, so the next fetch waits for a permit");
        // close must release the blocked fetch thread; join waits at most 5000 ms, and the thread
        // must be dead afterwards.
        pages.close();
        fetch.join(5000);
        assertFalse(fetch.isAlive());
    }

    @Test
    void aRecoverableFailureOnACacheableSetKeepsTheRowsSoFar() throws Exception {
        // With AutoCache on, the failure after the first page does not throw. The rows read so far
        // (C1 to C3) are kept, and the error with code 500 is held in getError.
        PagedResultSet pages = entitySet(connection("PagingMode", "Sequential", "AutoCache", "true"),
            "SalesOrderSummaryCollection", FetchModes.ALL);
        assertEquals(List.of("C1", "C2", "C3"), readAll(pages, "CustomerID"));
        assertEquals(500, ((DataException) pages.getError()).getCode());
        pages.close();

        // Without AutoCache the same set is strict: the first page reads, but the next getRows
        // call throws DataException.
        PagedResultSet strict = entitySet(connection("PagingMode", "Sequential"), "SalesOrderSummaryCollection", FetchModes.ALL);
        strict.getRows();
        assertTrue(strict.hasMorePages());
        assertThrows(DataException.class, strict::getRows);
        strict.close();
    }

    @Test
    void schemaRowsAreSplitOffAndFetchModesCutTheRows() throws Exception {
        PagedResultSet pages = entitySet(connection(), "ReportRows", FetchModes.ALL);
        // ReportRows yields 2 data rows plus 1 schema row; the schema row names column ID and is
        // kept apart from getRows.
        assertEquals(2, pages.getRows().size());
        assertEquals(1, pages.getSchemaRows().size());
        assertEquals("ID", pages.getSchemaRows().get(0).get("Column"));
        pages.close();

        PagedResultSet single = entitySet(connection(), "SalesOrderCollection", FetchModes.SINGLE_ROW);
        // SINGLE_ROW cuts the first page to one row, and SCALAR returns no rows at all.
        assertEquals(1, single.getRows().size());
        single.close();
        PagedResultSet scalar = entitySet(connection(), "SalesOrderCollection", FetchModes.SCALAR);
        assertTrue(scalar.getRows().isEmpty());
        scalar.close();
    }

    private static List<String> names(OutputParameters parameters) {
        List<String> names = new ArrayList<>();
        for (ParameterDescriptor parameter : parameters.parameters) {
            names.add(parameter.name);
        }
        return names;
    }

    @Test
    void storedProceduresGiveOutputParametersFromDeclarationsAndRows() throws Exception {
        // MapResultColumnsAsOutParameters makes the result columns appear as output parameters
        // after the declared ones.
        ConnectionProperties connection = connection("MapResultColumnsAsOutParameters", "true");
        RequestHandler release = new RequestHandler(2, new QueryRequest(PagingSettings.forConnection(connection)));
        // SpName in the request options names the procedure through a three-part QualifiedName.
        release.getOptions().put("SpName", new QualifiedName("CData", "khsalesorder", "ReleaseOrder"));
        Hashtable<String, String> properties = new Hashtable<>();
        properties.put("OrderID", "SO-1");
        PagedResultSet pages = open(connection, release, properties, FetchModes.ALL);
        List<ValueMap> rows = pages.getRows();
        assertEquals(1, rows.size());
        // The Tags column holds two values in one row, which yields the parameters Tags#, Tags#1
        // and Tags#2 after the scalar columns.
        assertEquals(2, rows.get(0).count("Tags"));
        assertEquals(List.of("Status", "Amount", "ID", "ObjectID", "OrderDate", "Tags#", "Tags#1", "Tags#2"), names(pages.getOutputParameters()));
        pages.close();

        RequestHandler count = new RequestHandler(3, new QueryRequest(PagingSettings.forConnection(connection)));
        // Here the procedure is set on the query rather than through SpName. It runs on a
        // connection without the mapping option, so only the declared CountOrders output is
        // listed.
        count.getQuery().setProcedure(QualifiedName.builder("CountOrders").build());
        Hashtable<String, String> year = new Hashtable<>();
        year.put("Year", "2026");
        PagedResultSet counted = open(connection(), count, year, FetchModes.ALL);
        assertEquals("3", counted.getRows().get(0).get("CountOrders"));
        assertEquals(List.of("CountOrders"), names(counted.getOutputParameters()));
        counted.close();
    }
}
