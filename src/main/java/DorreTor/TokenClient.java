/*
 * Sends a token request given as HTTP text and turns its JSON answer into a ValueMap. send splits
 * the text at the first blank line, reads the method and URL from the first line, makes each
 * further line a request header except Timeout, which sets the request timeout, and sends the rest
 * as the body. The setPath value picks the JSON object whose values are copied; on status 200
 * those values also reach the callback through a fresh CallContext before send returns them.
 */
package DorreTor;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import org.json.JSONObject;

/**
 * Sends a token request written by TokenRequestWriter and reads its JSON answer from the path set
 * with setPath ("/json" is the whole answer). The answer's values are returned, with its HTTP status under
 * "status"; on status 200 the callback gets a call whose result holds them.
 */
public class TokenClient {
    private final HttpClient client;
    private TokenCallback callback;
    private String path = "/json";

    public TokenClient(HttpClient client) {
        this.client = client;
    }

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ValueMap send(String request) throws DataException {
        // The head ends at the first empty line, as TokenRequestWriter writes it; with none,
        // indexOf gives -1 and substring throws before any request is made.
        int blank = request.indexOf("\n\n");
        String[] head = request.substring(0, blank).split("\n");
        String[] line = head[0].split(" ", 2);
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(line[1]));
        for (int i = 1; i < head.length; i++) {
            String[] header = head[i].split(": ", 2);
            // Timeout is not sent as a header: "Timeout: 30" becomes a 30-second request timeout.
            if (header[0].equals("Timeout")) {
                builder.timeout(Duration.ofSeconds(Long.parseLong(header[1])));
            } else {
                builder.header(header[0], header[1]);
            }
        }
        builder.method(line[0], HttpRequest.BodyPublishers.ofString(request.substring(blank + 2)));
        ValueMap answer = new ValueMap();
        try {
            HttpResponse<String> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString());
            answer.set("status", String.valueOf(response.statusCode()));
            JSONObject json = new JSONObject(response.body());
            // Drops the leading /json and walks one nested object per segment: "/json/data/token"
            // reads body.data.token, while "/json" keeps the top object.
            for (String part : path.replaceFirst("^/json/?", "").split("/")) {
                if (!part.isEmpty()) {
                    json = json.getJSONObject(part);
                }
            }
            for (String name : json.keySet()) {
                answer.set(name, String.valueOf(json.get(name)));
            }
        } catch (Exception e) {
            // Any failure in sending, parsing or walking the path leaves here wrapped in the OAUTH
            // category.
            throw ExceptionHelper.wrapWithCategory(e, ErrorCategory.OAUTH);
        }
        // The status was stored as text, so it is compared with "200" as a string; a missing
        // callback just skips this step.
        if ("200".equals(answer.get("status")) && callback != null) {
            CallContext context = new CallContext();
            for (String name : answer.names()) {
                context.getResult().set(name, answer.get(name));
            }
            callback.onToken(context);
        }
        return answer;
    }
}
