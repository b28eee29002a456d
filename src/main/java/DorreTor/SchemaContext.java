package DorreTor;

import java.util.List;

/**
 * The types of the metadata document being read.
 */
public class SchemaContext {
    public final List<EntityType> types;

    public SchemaContext(List<EntityType> types) {
        // The list is held as given rather than copied, so later changes by the caller show here.
        this.types = types;
    }
}
