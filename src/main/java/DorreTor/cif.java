package DorreTor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form values of a token request, with its settings.
 */
public class cif {
    final oif settings;
    final Map<String, String> values = new LinkedHashMap<>();

    public cif(oif settings) {
        this.settings = settings;
    }

    public void a(String name, String value) {
        values.put(name, value);
    }
}
