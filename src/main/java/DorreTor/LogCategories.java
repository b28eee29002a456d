package DorreTor;

/**
 * The categories log entries are written under.
 */
public class LogCategories {
    /**
     * These strings appear in log entries, so renaming one changes the logged text.
     */
    public static final String GENERAL = "General";
    public static final String AUTHENTICATION = "Authentication";
    public static final String METADATA = "Metadata";
    public static final String PAGING = "Paging";
}
