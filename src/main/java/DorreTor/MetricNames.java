package DorreTor;

/**
 * Names of the provider's metrics.
 */
public class MetricNames {
    /**
     * The lower-case root of the provider's metric names.
     */
    public static final String ROOT = "dorretor";
}
