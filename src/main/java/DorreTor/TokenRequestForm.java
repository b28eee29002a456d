package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form values of a token request, with its settings.
 */
public class TokenRequestForm {
    final TokenRequestSettings settings;
    /**
     * Insertion order fixes the field order of the form. Adding a name again changes its value but
     * keeps its first place.
     */
    final Map<String, String> values = new LinkedHashMap<>();

    public TokenRequestForm(TokenRequestSettings settings) {
        this.settings = settings;
    }

    public void add(String name, String value) {
        values.put(name, value);
    }
}
