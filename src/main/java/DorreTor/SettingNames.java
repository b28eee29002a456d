/*
 * Keys of connection settings, each constant equal to its own name.
 */
package DorreTor;

/**
 * Names of connection settings.
 */
public class SettingNames {
    public static final String PagingMode = "PagingMode";
    public static final String EnforceStoredProcedureOutputSchema = "EnforceStoredProcedureOutputSchema";
}
