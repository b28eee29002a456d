package DorreTor;

import java.net.http.HttpClient;

/**
 * Makes the HTTP client of token requests.
 */
public class HttpClientFactory {
    /**
     * Each call builds a new client with default settings.
     */
    public HttpClient create() {
        return HttpClient.newHttpClient();
    }
}
