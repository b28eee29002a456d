package DorreTor;

/**
 * A procedure of a service: one of its function imports.
 */
public class ProcedureInfo {
    private final String name;
    private final java.util.Map<String, String> annotations;

    public ProcedureInfo(String name, java.util.Map<String, String> annotations) {
        this.name = name;
        this.annotations = annotations;
    }

    /** A sap: annotation of the function import, such as WildcardOutput. */
    public String getAnnotation(String annotation) {
        // Null when the annotation is absent; a null map throws NullPointerException here.
        return annotations.get(annotation);
    }

    /** The procedure's name. */
    public String getName() {
        return name;
    }
}
