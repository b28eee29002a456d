package DorreTor;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The parts of a URL; a URL without a scheme is read as https.
 */
public class UrlParts {
    private final URI uri;

    public UrlParts(String url) throws URISyntaxException {
        // new URI, unlike URI.create, throws the checked URISyntaxException.
        URI parsed = new URI(url.contains("://") ? url : "https://" + url);
        if (parsed.getHost() == null) {
            throw new URISyntaxException(url, "No host");
        }
        uri = parsed;
    }

    public String getHost() {
        return uri.getHost();
    }
}
