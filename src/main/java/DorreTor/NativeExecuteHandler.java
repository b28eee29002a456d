/*
 * Runs a native execute statement: it takes the root statement of the parsed query, rejects
 * anything but a SqlNativeExecuteStatement, parses that statement's text into a
 * NativeStatementConfig, and hands it with the connection to a NativeResultBuilder whose result it
 * returns. The builder is configured fully before run and read only after it.
 */
package DorreTor;

public class NativeExecuteHandler extends StatementHandler {
    public NativeExecuteHandler(ConnectionProperties connection,
                                ProviderSession session) {
        super(connection, session);
    }

    @Override
    public QueryResult executeQuery(QueryRequest query,
                    QueryOptions options,
                    int fetchMode) throws Exception {
        SqlStatement statement = query.getParsedQuery().getRoot().getStatement();
        if (!(statement instanceof SqlNativeExecuteStatement)) {
            throw ErrorFactory.create(ErrorCategory.CORE, "Expect a SqlNativeExecuteStatement.");
        }

        NativeStatementConfig config = NativeStatementConfig.parse(((SqlNativeExecuteStatement)statement).getText());

        NativeResultBuilder resultFactory = new NativeResultBuilder();
        resultFactory.setConnection(connection);
        resultFactory.setConfig(config);
        resultFactory.setMode(1);

        resultFactory.run();

        return resultFactory.getResult();
    }
}
