/*
 * Holds the eight values of one operation call as the constructor received them. None can be
 * reassigned, and only the target and the parameter table can be read back.
 */
package DorreTor;

import java.util.Hashtable;

/**
 * A call of a named operation (its target), with its parameters.
 */
public class OperationCall {
    private final Object owner;
    private final RequestHandler statement;
    private final Object input;
    private final int flags;
    private final String target;
    private final int timeout;
    private final OperationType type;
    private final Hashtable parameters;

    public OperationCall(Object owner, RequestHandler statement, Object input, int flags, String target, int timeout,
            OperationType type, Hashtable parameters) {
        this.owner = owner;
        this.statement = statement;
        this.input = input;
        this.flags = flags;
        this.target = target;
        this.timeout = timeout;
        this.type = type;
        this.parameters = parameters;
    }

    public Object getTarget() {
        return target;
    }

    /**
     * Returns the very table passed to the constructor, not a copy, so later changes the caller
     * makes to it show here.
     */
    public Hashtable getParameters() {
        return parameters;
    }
}
