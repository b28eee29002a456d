/*
 * Fetches the rows of one OData service as JSON, one page per call. executePage builds the URL,
 * either a function-import call with the request's properties as query parameters or an entity-set
 * read, then parses the answer's d object into ValueMap rows and hands them to the listener as a
 * ResultTable. The skiptoken of a __next link becomes the rows@next attribute; with one the
 * connection opens an iterator for the statement, and without one it releases it. Errors are
 * gathered in the returned PageCall, and a StateListener hears state 3 after success or failure.
 */
package DorreTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One OData service of a connection, fetched page by page. A page of an entity set (the
 * request's "entityset" property) is one JSON answer; the $skiptoken of its next link is the
 * next-page token, rows@next. A stored-procedure call runs the function import with the request's
 * other properties as parameters.
 */
public class DataService implements TableSource {
    private final ConnectionProperties connection;
    private final String serviceName;
    private final Dispatcher dispatcher = new Dispatcher();

    public DataService(ConnectionProperties connection, String serviceName) {
        this.connection = connection;
        this.serviceName = serviceName;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    private static String literal(Object value) {
        String text = String.valueOf(value);
        // Numbers such as 42 or -3.5 stay bare, and anything else is quoted with single quotes
        // doubled, so O'Neil becomes 'O''Neil'.
        return text.matches("-?\\d+(\\.\\d+)?") ? text : "'" + text.replace("'", "''") + "'";
    }

    private String url(RequestHandler statement, Hashtable properties) throws DataException {
        StringBuilder url = new StringBuilder(connection.serviceUrl(serviceName));
        if (RequestSettings.isProcedureCall(statement, connection)) {
            QualifiedName procedure = statement.getQuery().getProcedure() != null ? statement.getQuery().getProcedure()
                : (QualifiedName) statement.getOptions().get("SpName");
            url.append(StringUtil.urlEncode(procedure.getName())).append("?$format=json");
            for (Object name : properties.keySet()) {
                // The paging token and the entity set are control values, not function parameters.
                if (!"rows@next".equals(name) && !"entityset".equals(name)) {
                    url.append('&').append(StringUtil.urlEncode(String.valueOf(name))).append('=')
                        .append(StringUtil.urlEncode(literal(properties.get(name))));
                }
            }
        } else {
            url.append(StringUtil.urlEncode(String.valueOf(properties.get("entityset")))).append("?$format=json");
        }
        if (properties.get("rows@next") != null) {
            url.append("&$skiptoken=").append(StringUtil.urlEncode(String.valueOf(properties.get("rows@next"))));
        }
        return url.toString();
    }

    static ValueMap row(JSONObject object) {
        ValueMap row = new ValueMap();
        for (String name : object.keySet()) {
            Object value = object.get(name);
            if (value instanceof JSONArray) {
                for (Object item : (JSONArray) value) {
                    row.add(name, String.valueOf(item));
                }
            } else if (!(value instanceof JSONObject)) {
                row.set(name, value == JSONObject.NULL ? null : String.valueOf(value));
            }
        }
        return row;
    }

    /**
     * Fetches one page: its table goes to the listener with its next-page token, then state 3.
     * Failures are kept in the call.
     */
    public PageCall executePage(CallContext registry, Object cookie, RequestHandler statement, Hashtable properties,
            TableListener listener) {
        PageCall call = new PageCall();
        try {
            // Expects the payload under d; a missing d throws a JSONException, which is a
            // RuntimeException and is wrapped as a core error below.
            JSONObject answer = new JSONObject(connection.fetch(url(statement, properties))).getJSONObject("d");
            List<ValueMap> rows = new ArrayList<>();
            String next = null;
            if (answer.has("results")) {
                for (Object item : answer.getJSONArray("results")) {
                    rows.add(row((JSONObject) item));
                }
                String link = answer.optString("__next", null);
                // Skips the 11 characters of "$skiptoken=" and keeps the rest, so
                // ...?$skiptoken=abc gives abc.
                next = link == null ? null : link.substring(link.indexOf("$skiptoken=") + 11);
            } else {
                // An answer without results is one entity: it becomes a single row, and its full
                // map, nested values included, is attached through setSingleArray.
                ValueMap single = row(answer);
                single.setSingleArray(new HashMap<String, Object>(answer.toMap()));
                rows.add(single);
            }
            if (next == null) {
                connection.releaseStatement(statement.getId());
            } else {
                connection.openIterator(statement.getId(), next);
            }
            ResultTable table = new ResultTable(rows);
            table.setAttribute("rows@next", next);
            listener.onTable(this, table);
            // Rows are copied into the call only after the listener returns, so a listener that
            // throws a runtime exception leaves the call with the error and no rows.
            call.rows.addAll(rows);
        } catch (DataException e) {
            call.errors.add(e);
        } catch (RuntimeException e) {
            call.errors.add(ExceptionHelper.wrapWithCategory(e, ErrorCategory.CORE));
        }
        if (listener instanceof StateListener) {
            ((StateListener) listener).onStateChanged(3);
        }
        return call;
    }
}
