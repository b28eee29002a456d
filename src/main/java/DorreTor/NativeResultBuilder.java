package DorreTor;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Sends a native statement's request through the connection to its service and builds the result
 * from the rows of the answer and of every page its next links lead to. Mode 1 runs it in the
 * calling thread; any other mode in a thread of its own, whose result getResult waits for.
 */
public class NativeResultBuilder {
    private ConnectionProperties connection;
    private NativeStatementConfig config;
    private int mode;
    private QueryResult result;
    private DataException error;
    private Thread worker;

    public void setConnection(ConnectionProperties connection) {
        this.connection = connection;
    }

    public void setConfig(NativeStatementConfig config) {
        this.config = config;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void fetch() {
        try {
            // Only spaces and single quotes are percent-encoded, so ID eq 'SO-2' becomes
            // ID%20eq%20%27SO-2%27.
            String query = config.query.replace(" ", "%20").replace("'", "%27");
            // $format=json always comes first. The query, when there is one, follows after '&'.
            String url = connection.serviceUrl(config.service) + config.resource + "?$format=json" + (query.isEmpty() ? "" : "&" + query);
            List<ValueMap> rows = new ArrayList<>();
            // Follows __next links until an answer has none. Each link is fetched as given.
            while (url != null) {
                JSONObject d = new JSONObject(connection.fetch(url)).getJSONObject("d");
                // A results array holds a collection. Without one, the d object itself is taken as
                // a single row.
                if (d.has("results")) {
                    for (Object row : d.getJSONArray("results")) {
                        rows.add(DataService.row((JSONObject) row));
                    }
                } else {
                    rows.add(DataService.row(d));
                }
                // optString with a null default ends the loop when __next is absent.
                url = d.optString("__next", null);
            }
            result = new QueryResult(rows);
        } catch (DataException e) {
            error = e;
        }
    }

    public void run() {
        // In mode 1 the fetch finishes before run returns. In other modes run returns at once.
        if (mode == 1) {
            fetch();
        } else {
            worker = Platform.current.newThread(this::fetch);
            worker.start();
        }
    }

    public QueryResult getResult() throws DataException, InterruptedException {
        // join makes the worker's writes of result and error visible here.
        if (worker != null) {
            worker.join();
        }
        // An error takes precedence over any result.
        if (error != null) {
            throw error;
        }
        return result;
    }
}
