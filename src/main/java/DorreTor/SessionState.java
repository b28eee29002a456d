package DorreTor;

/**
 * The session state a query request carries.
 */
public class SessionState {
}
