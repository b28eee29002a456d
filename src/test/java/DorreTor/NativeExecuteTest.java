package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.Test;

class NativeExecuteTest {

    private static QueryResult execute(SqlStatement statement) throws Exception {
        standin.ByDesignStandIn.start();
        ConnectionProperties connection = new ConnectionProperties(Map.of("URL", "https://localhost",
            "ServiceType", "CustomService", "User", "anna", "Password", "secret"));
        QueryRequest query = new QueryRequest(anb.a(connection));
        query.setParsedQuery(new ParsedQuery(statement));
        return new NativeExecuteHandler(connection, new ProviderSession()).executeQuery(query, new QueryOptions(), FetchModes.ALL);
    }

    @Test
    void aNativeStatementGivesTheRowsTheServiceHolds() throws Exception {
        QueryResult result = execute(new SqlNativeExecuteStatement("GET khsalesorder/SalesOrderCollection?$filter=ID eq 'SO-2'"));
        assertEquals(1, result.getRows().size());
        assertEquals("80.00", result.getRows().get(0).get("Amount"));
        assertEquals(3, execute(new SqlNativeExecuteStatement("khsalesorder/SalesOrderSummaryCollection")).getRows().size());
    }

    @Test
    void otherStatementsAndBadTextAreRefused() {
        DataException e = assertThrows(DataException.class, () -> execute(new SqlStatement() { }));
        assertEquals("Expect a SqlNativeExecuteStatement.", e.getMessage());
        e = assertThrows(DataException.class, () -> execute(new SqlNativeExecuteStatement("SalesOrderCollection")));
        assertEquals("Invalid native statement 'SalesOrderCollection': expected service/resource[?query].", e.getMessage());
    }
}
