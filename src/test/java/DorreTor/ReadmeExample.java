package DorreTor;

import java.util.Map;

/** The README example: the tables and columns of a service on the SAP ByDesign stand-in. */
public class ReadmeExample {
    public static void main(String[] args) {
        try {
            run(args);
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1); // the stand-in's server thread would keep the JVM alive
        }
        // Needed on success as well, for the same reason as the failure path.
        System.exit(0);
    }

    private static void run(String[] args) throws Exception {
        standin.ByDesignStandIn.start();
        ConnectionProperties connection = new ConnectionProperties(Map.of(
            "URL", "https://localhost", "ServiceType", "CustomService", "User", "anna", "Password", "secret"));
        CallContext context = new CallContext();
        // TableMetadataSource.open reads the connection and schema from these context properties.
        context.setProperty("connection", connection);
        // The first program argument chooses the schema; khsalesorder is the default.
        context.setProperty("SchemaName", args.length > 0 ? args[0] : "khsalesorder");
        TableMetadataSource source = new TableMetadataSource();
        source.open(context);
        for (ColumnDefinition column : source.getColumns()) {
            System.out.println(column.tableName + "." + column.name + " " + column.dataType + (column.readOnly ? " read-only" : ""));
        }
    }
}
