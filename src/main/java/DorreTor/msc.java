package DorreTor;

import java.net.http.HttpClient;

/**
 * Makes the HTTP client of token requests.
 */
public class msc {
    public HttpClient b() {
        return HttpClient.newHttpClient();
    }
}
