package DorreTor;

/**
 * The output parameters of a procedure call.
 */
public class OutputParameters {
    public final ParameterDescriptor[] parameters;

    public OutputParameters(ParameterDescriptor[] parameters) {
        // The array is kept as given, not copied, so callers share its elements.
        this.parameters = parameters;
    }
}
