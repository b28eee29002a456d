/*
 * Maps target names to operation handlers, matching names without regard to case, and runs a
 * handler against a call context built from an operation call's parameters.
 */
package DorreTor;

import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the handlers of operations by target and runs them.
 */
public class Dispatcher {
    /**
     * Because the TreeMap ignores case, Orders and orders are one key, and registering either one
     * again replaces the earlier handler.
     */
    private final Map<String, OperationHandler> handlers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void register(String target, OperationHandler handler) {
        handlers.put(target, handler);
    }

    /**
     * Returns null when no handler was registered for the target.
     */
    public OperationHandler findHandler(String target) {
        return handlers.get(target);
    }

    /** A call context holding the operation's parameters. */
    public CallContext createContext(OperationCall call, Object cookie) {
        CallContext context = new CallContext();
        context.setProperty("operation", call);
        // The parameters are copied after the call itself, so a parameter named operation replaces
        // the operation property set above.
        for (Object name : call.getParameters().keySet()) {
            context.setProperty(String.valueOf(name), call.getParameters().get(name));
        }
        return context;
    }

    public void invoke(CallContext context, OperationHandler handler) throws DataException {
        handler.handle(context);
    }
}
