package DorreTor;

/**
 * One schema of a catalog query: its name (a) and the provider that lists it (b).
 */
public class ejc {
    public final String a;
    public final npb b;

    public ejc(String a, npb b) {
        this.a = a;
        this.b = b;
    }
}
