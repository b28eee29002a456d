/*
 * Runs native statements through NativeExecuteHandler against the local service that
 * ByDesignStandIn starts, and checks the rows returned and the messages for refused input. execute
 * builds the connection, the paging settings and the parsed query, then fetches every row with
 * FetchModes.ALL.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class NativeExecuteTest {

    private static QueryResult execute(SqlStatement statement) throws Exception {
        // Started on each call, so every test can run on its own.
        standin.ByDesignStandIn.start();
        ConnectionProperties connection = new ConnectionProperties(Map.of("URL", "https://localhost",
            "ServiceType", "CustomService", "User", "anna", "Password", "secret"));
        QueryRequest query = new QueryRequest(PagingSettings.forConnection(connection));
        query.setParsedQuery(new ParsedQuery(statement));
        return new NativeExecuteHandler(connection, new ProviderSession()).executeQuery(query, new QueryOptions(), FetchModes.ALL);
    }

    @Test
    void aNativeStatementGivesTheRowsTheServiceHolds() throws Exception {
        // The statement is an optional GET, then service/resource, with an OData $filter after the
        // '?'; here it keeps only SO-2.
        QueryResult result = execute(new SqlNativeExecuteStatement("GET khsalesorder/SalesOrderCollection?$filter=ID eq 'SO-2'"));
        assertEquals(1, result.getRows().size());
        assertEquals("80.00", result.getRows().get(0).get("Amount"));
        // Without GET or a query the whole collection comes back, in ID order from SO-1 to SO-5.
        assertEquals(List.of("SO-1", "SO-2", "SO-3", "SO-4", "SO-5"), ids(execute(new SqlNativeExecuteStatement("khsalesorder/SalesOrderCollection"))));
        assertEquals(List.of("SO-1", "SO-2", "SO-4", "SO-5"),
            ids(execute(new SqlNativeExecuteStatement("khsalesorder/SalesOrderCollection?$filter=ID ne 'SO-3'"))));
    }

    private static List<String> ids(QueryResult result) throws DataException {
        List<String> ids = new ArrayList<>();
        for (ValueMap row : result.getRows()) {
            ids.add(row.get("ID"));
        }
        return ids;
    }

    @Test
    void otherStatementsAndBadTextAreRefused() {
        DataException e = assertThrows(DataException.class, () -> execute(new SqlStatement() { }));
        assertEquals("Expect a SqlNativeExecuteStatement.", e.getMessage());
        // Text without a '/' between service and resource is refused with this message.
        e = assertThrows(DataException.class, () -> execute(new SqlNativeExecuteStatement("SalesOrderCollection")));
        assertEquals("Invalid native statement 'SalesOrderCollection': expected service/resource[?query].", e.getMessage());
    }
}
