package DorreTor;

/**
 * The curve of an EdDSA key, by name: "Ed25519" or "Ed448".
 */
class EdDsaParameters {
    private final String name;

    public EdDsaParameters(String name) {
        // The name is not checked against the two curves.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
