// Part of the SAP ByDesign stand-in (see ByDesignStandIn): serves the entity sets of a service's
// data as JSON pages of the model's pageSize rows, each with a link to the next page
// ($skiptoken, with the $filter), filtered by a $filter of "Name eq value" or "Name ne value" terms
// joined by "and"; and runs the function imports over that data (the rows matching the parameters,
// or their count). A set named in the model's failingSets fails (500) on the pages from the row it
// names.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

final class Data {
    private static String unquote(String value) {
        return value.startsWith("'") && value.endsWith("'") ? value.substring(1, value.length() - 1).replace("''", "'") : value;
    }

    private static boolean matches(JSONObject row, String filter) {
        if (filter == null || filter.isBlank()) {
            return true;
        }
        for (String term : filter.split(" and ")) {
            String[] parts = term.trim().split(" (eq|ne) ", 2);
            // Only "eq" and "ne" terms joined by "and" are read here. A term with another operator
            // OData defines, such as gt or lt, matches no row.
            if (parts.length != 2 || unquote(parts[1].trim()).equals(String.valueOf(row.opt(parts[0].trim()))) != term.contains(" eq ")) {
                return false;
            }
        }
        return true;
    }

    static void serve(HttpExchange exchange, JSONObject service, String base, String resource) throws IOException {
        Map<String, String> query = ByDesignStandIn.query(exchange);
        JSONArray functions = service.optJSONArray("functions", new JSONArray());
        for (int i = 0; i < functions.length(); i++) {
            if (functions.getJSONObject(i).getString("name").equals(resource)) {
                function(exchange, service, functions.getJSONObject(i), query);
                return;
            }
        }
        JSONArray all = service.optJSONObject("data", new JSONObject()).optJSONArray(resource);
        if (all == null) {
            ByDesignStandIn.send(exchange, 404, "text/plain", "No such resource: " + resource);
            return;
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (matches(all.getJSONObject(i), query.get("$filter"))) {
                rows.put(all.getJSONObject(i));
            }
        }
        int skip = Integer.parseInt(query.getOrDefault("$skiptoken", "0"));
        int failAt = service.optJSONObject("failingSets", new JSONObject()).optInt(resource, -1);
        if (failAt >= 0 && skip >= failAt) {
            ByDesignStandIn.send(exchange, 500, "text/plain", "The set " + resource + " cannot be read past row " + failAt);
            return;
        }
        int size = ByDesignStandIn.model.optInt("pageSize", 2);
        JSONArray page = new JSONArray();
        for (int i = skip; i < Math.min(skip + size, rows.length()); i++) {
            page.put(rows.get(i));
        }
        JSONObject d = new JSONObject().put("results", page);
        if (skip + size < rows.length()) {
            String filter = query.get("$filter");
            d.put("__next", "https://localhost" + base + resource + "?"
                + (filter == null ? "" : "$filter=" + URLEncoder.encode(filter, StandardCharsets.UTF_8) + "&") + "$skiptoken=" + (skip + size));
        }
        ByDesignStandIn.send(exchange, 200, "application/json", new JSONObject().put("d", d).toString());
    }

    private static void function(HttpExchange exchange, JSONObject service, JSONObject function, Map<String, String> query)
            throws IOException {
        JSONArray source = service.getJSONObject("data").getJSONArray(function.getString("source"));
        JSONObject match = function.getJSONObject("match");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject row = source.getJSONObject(i);
            boolean all = true;
            for (String parameter : match.keySet()) {
                String value = query.get(parameter);
                all &= value != null && String.valueOf(row.opt(match.getString(parameter))).startsWith(unquote(value));
            }
            if (all) {
                rows.put(row);
            }
        }
        JSONObject d = function.getString("result").equals("count")
            ? new JSONObject().put(function.getString("name"), rows.length()) : new JSONObject().put("results", rows);
        ByDesignStandIn.send(exchange, 200, "application/json", new JSONObject().put("d", d).toString());
    }
}
