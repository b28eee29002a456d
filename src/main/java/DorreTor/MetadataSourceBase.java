package DorreTor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the columns of tables from the $metadata of the service at the URL in its settings. Each
 * property of the types read goes through createColumn and addColumn; with a TableName in the
 * settings only that type is read.
 */
public abstract class MetadataSourceBase {
    protected ConnectionProperties connection;
    protected ConfigNode settings;
    protected boolean active;
    protected boolean cacheEnabled;
    protected boolean strictMode;
    /** The column createColumn made last, which addColumn then takes. */
    protected ColumnDefinition columnInfo;
    private final List<ColumnDefinition> columns = new ArrayList<>();

    /** Takes the call's connection, and its other values as the settings. */
    protected void initialize(CallContext context) throws DataException {
        // The cast fails with ClassCastException if the connection property holds another type.
        connection = (ConnectionProperties) context.getProperty("connection");
        settings = new ConfigNode();
        // Strict mode is switched on by every initialization.
        strictMode = true;
        // Only String values become options; the connection and any other object are left out.
        for (Map.Entry<String, Object> entry : context.properties.entrySet()) {
            if (entry.getValue() instanceof String) {
                settings.setOption(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    protected void loadMetadata(CallContext context) throws DataException {
        // The url must end in '/'. For example, url svc/ with params a=1 reads svc/$metadata?a=1.
        String params = settings.getOption("customurlparams");
        String url = settings.getOption("url") + "$metadata" + (StringUtil.isEmpty(params) ? "" : "?" + params);
        List<EntityType> types;
        try {
            types = EntityType.parse(connection.fetch(url));
        } catch (DataException e) {
            throw e;
        } catch (Exception e) {
            throw ExceptionHelper.wrapWithCategory(e, ErrorCategory.METADATA);
        }
        // Built from all types, not only the one TableName keeps.
        SchemaContext schema = new SchemaContext(types);
        String tableName = settings.getOption("TableName");
        String serviceName = settings.getOption("servicename");
        for (EntityType type : types) {
            // TableName matches case-insensitively. An empty TableName keeps every type.
            if (!StringUtil.isEmpty(tableName) && !type.name.equalsIgnoreCase(tableName)) {
                continue;
            }
            for (SchemaProperty property : type.properties) {
                // The service name is passed as both schema name and search space title. The
                // property name is passed as both key and path name.
                addColumn(createColumn(schema, serviceName, property, type, property.name, serviceName, property.name, type.name));
            }
        }
    }

    protected ColumnDefinition createColumn(SchemaContext context, String schemaName, SchemaProperty schemaEntry,
            EntityType entity, String key, String searchSpaceTitle, String dapiPathName, String externalName)
            throws DataException {
        ColumnDefinition column = new ColumnDefinition();
        column.name = key;
        column.displayName = dapiPathName;
        column.dataType = schemaEntry.type;
        column.scale = schemaEntry.scale;
        column.key = schemaEntry.key;
        column.tableName = externalName;
        column.schemaName = schemaName;
        column.ownerRealName = entity.entitySet;
        column.annotations = schemaEntry.properties;
        // Analytical only when the semantics annotation is exactly aggregate, case included.
        column.analytical = "aggregate".equals(entity.annotations.get("semantics"));
        // Set last, so columnInfo holds the column addColumn is about to receive.
        columnInfo = column;
        return column;
    }

    protected void addColumn(ColumnDefinition column) throws DataException {
        columns.add(column);
    }

    protected boolean isSearchAllowed() {
        return true;
    }

    /** The columns loaded, in the order they were added. */
    public List<ColumnDefinition> getColumns() {
        // Returns the list itself, not a copy, so changes made by callers show here.
        return columns;
    }
}
