/*
 * Loads table and column metadata from a service connection. open resolves the service name and
 * configures URLs, then loads one named table, every entity and complex type of one service, or
 * the tables of every listed service. Each table load sets the TableName and custom URL parameter
 * options, then runs the base metadata load with a per-table filter active. addColumn uses that
 * filter to drop columns of other entity sets and applies annotation-driven flags such as
 * creatable, updatable, read-only and OLAP attributes. Metadata mode is decided on each open and
 * also disables search.
 */
package DorreTor;

public class TableMetadataSource extends MetadataSourceBase implements MetadataProvider {
  ServiceEntry[] tableEntries = null;

  private boolean useDisplayNames;
  private boolean isView = false;                                 // if external is view or non-view
  private String filterTableName = null;                          // distinguishes tables that share the same real name
  private String filterRealName = null;

  /**
   * Set in open from the connection; it enables column filtering in addColumn and makes
   * isSearchAllowed return false.
   */
  public boolean isMetadataMode = false;

  @Override
  public void open(CallContext cookie)
    throws DataException {
    // Set before super.initialize, while strictMode is set after it, so any value initialize
    // assigns to strictMode is overridden.
    active = true;
    cacheEnabled = false;

    super.initialize(cookie);
    strictMode = false;

    String serviceName = ServiceUrlBuilder.resolveServiceName(null,
                                                                                           settings, connection,
                                                                                           null);
    ServiceUrlBuilder.configure(connection, settings, serviceName);

    // Controls whether addColumn renames columns from their label annotation.
    this.useDisplayNames
      = StringUtil.toBoolean(settings.getOption("usedisplaynames"), false);
    this.isMetadataMode
      = ServiceUrlBuilder.isODataDataSource(this.connection);
    // The initial load runs first; loadTables then walks the service list, which loadInitialTables
    // fills only when neither a table name nor a service name was given.
    loadInitialTables(cookie, serviceName);
    loadTables(cookie);
  }

  @Override
  protected boolean isSearchAllowed() {
    return this.isMetadataMode ? false : super.isSearchAllowed();
  }

  private void loadInitialTables(CallContext cookie, String serviceName)
    throws DataException {
    try {
      // Precedence: an explicit TableName option wins over a service name, which wins over listing
      // every service.
      if (!StringUtil.isEmpty(settings.getOption("TableName"))) {
        loadTable(cookie, null, serviceName);
      } else if (!StringUtil.isEmpty(serviceName)) {
        loadTableByName(cookie, serviceName);
      } else {
        this.tableEntries = this.connection.listServices("CData");
      }

    } catch (Exception e) {
      throw MetadataErrors.wrap(e);
    }
  }

  private void loadTables(CallContext cookie)
    throws DataException {
    if (this.tableEntries == null) {
      return;
    }

    // A failing service is reported and skipped, so the remaining services still load.
    for (ServiceEntry entry : this.tableEntries) {
      try {
        if (!StringUtil.isEmpty(entry.getName())) {
          loadTableByName(cookie, entry.getName());
        }
      } catch (DataException ex) {
        MetadataErrors.report(ex, this.connection);
      }
    }


  }

  private void loadTable(CallContext cookie, TableInfo table, String serviceName)
    throws DataException {

    // A null table means the one named by the TableName option, looked up under the resolved
    // service name.
    if (table == null) {
      table = ConnectionUtil
        .getTable(this.connection,
                       "CData", serviceName, this.settings.getOption("TableName"),
                       true, false);
    }

    // Kept in a field so that addColumn marks every column of a view read-only.
    isView = StringUtil.equalsIgnoreCase(table.getTableType(), "VIEW");

    // Without a service name, the service type is taken from the table's schema name.
    if (StringUtil.isEmpty(serviceName)) {
      ServiceUrlBuilder.applyServiceType(this.connection,
                                                                this.settings, table.getSchemaName());
    }

    boolean isCustomTable
      = ServiceUrlBuilder.isCustomService(this.connection);

    // Custom services get no real name, so they get neither an entity set parameter nor a column
    // filter.
    String tableRealName = (isCustomTable) ? null : table
      .getProperty("other:TableRealName");
    String customOptions = ServiceUrlBuilder.getSamlOption(this.connection);

    // For example, a real name Orders appends "&entityset=Orders" to the custom options.
    if (!StringUtil.isEmpty(tableRealName)) {
      // Restrict the request to the table's entity set
      customOptions += ("&entityset=" + StringUtil.urlEncode(tableRealName));
    }

    // Overwritten for each table, so after loadTableByName loops over several types the option
    // holds the last table's name.
    settings.setOption("TableName", table.getName());
    settings.setOption("customurlparams", customOptions);
    // The filter applies only when a real name exists; addColumn reads both fields while the base
    // load runs.
    filterTableName = StringUtil.isEmpty(tableRealName) ? null : table.getName();
    filterRealName = tableRealName;

    try {
      super.loadMetadata(cookie);
    } finally {
      filterTableName = null;
      filterRealName = null;
    }
  }

  private void loadTableByName(CallContext cookie,
                                 String tableName)
    throws DataException {
    try {
      ServiceUrlBuilder.applyServiceType(this.connection,
                                                                  this.settings, tableName);
      // A standard service loads each entity type and then each complex type as its own table; a
      // custom service is loaded in one base call with the getSamlOption value as its URL
      // parameters.
      if (!ServiceUrlBuilder.isCustomService(this.connection)) {
        TableInfo[] entityTypeRef
          = this.connection.getEntityTypes("CData", tableName, null);

        // Entity types first, then complex types
        for (TableInfo entry : entityTypeRef) {
          loadTable(cookie, entry, tableName);
        }

        TableInfo[] complexTypeRef
          = this.connection.getComplexTypes("CData", tableName, null);
        for (TableInfo entry : complexTypeRef) {
          loadTable(cookie, entry, tableName);
        }
      } else {
        this.settings.setOption("customurlparams",
                                     ServiceUrlBuilder.getSamlOption(this.connection));
        super.loadMetadata(cookie);
      }
    } catch (Exception e) {
      throw ExceptionHelper.wrapWithCategory(e, ErrorCategory.METADATA);
    }
  }

  @Override
  protected void addColumn(ColumnDefinition column)
    throws DataException {
    // Filtering applies only in metadata mode while loadTable has a filter set; columns without an
    // owner real name are kept, and every kept column is given the filter table's name.
    if (this.isMetadataMode && !StringUtil.isEmpty(this.filterTableName)) {
      if (!StringUtil.isEmpty(column.ownerRealName)) {
        // Skip columns that belong to another entity set
        if (!StringUtil.equalsIgnoreCase(column.ownerRealName, this.filterRealName)) {
          return;
        }
      }

      column.tableName = this.filterTableName;
    }

    // Both default to true and stay true when the column has no annotations.
    boolean creatable = true;
    boolean updateable = true;

    if (column.annotations != null) {
      column.requiresFilter = StringUtil.toBoolean(
        column.annotations.get("requires-filter"), false);

      String creatableFlag = column.annotations
        .get("creatable");
      creatable = StringUtil.toBoolean(creatableFlag, true);

      boolean updatable = StringUtil.toBoolean(
        column.annotations.get("updatable"), true);
      updateable = updatable;

      // Read-only only when neither flag allows writes; creatable=false with updatable=true leaves
      // the column writable.
      column.readOnly = !creatable && !updatable;

      // The analytics fallback runs only when aggregation-role is neither dimension nor measure,
      // and only for annotated columns.
      if (StringUtil.equalsIgnoreCase("dimension",
                                column.annotations.get("aggregation-role"))) {
        columnInfo.setAttribute("other:isdimension",
                                    StringUtil.fromBoolean(true));
        columnInfo.setAttribute("other:OLAPType", "DimensionAttribute");
      } else if (StringUtil.equalsIgnoreCase("measure",
                                       column.annotations.get("aggregation-role"))) {
        columnInfo.setAttribute("other:OLAPType", "Measure");
      } else if (StringUtil.toBoolean(
        this.settings.getOption("isanalytics"), false) || column.analytical) {
        columnInfo.setAttribute("other:supportsorderby", StringUtil.fromBoolean(false));
      }

      // Labels become names with spaces removed, so "Order Date" becomes "OrderDate".
      if (this.useDisplayNames
                  && !StringUtil.isEmpty(column.annotations.get("label"))) {
        column.name = StringUtil.replace(
          column.annotations.get("label"), " ", "");
      }

      if (StringUtil.toBoolean(column.annotations.get("selection"), false)) {
        columnInfo.setAttribute("other:supportsselect",
                                    StringUtil.fromBoolean(false));
      }
    }

    // A view forces read-only over the annotation rule, while the creatable and updatable flags
    // below still follow the annotations.
    if (this.isView) {
      column.readOnly = true;
    }

    column.setUpdatable(updateable);
    column.setCreatable(creatable);

    super.addColumn(column);
  }

  @Override
  protected ColumnDefinition createColumn(
    SchemaContext context,
    String schemaName,
    SchemaProperty schemaEntry,
    EntityType entity,
    String key,
    String searchSpaceTitle,
    String dapiPathName,
    String externalName)
    throws DataException {
    // A label property replaces the path name passed to the base factory; every other argument
    // passes through unchanged.
    if (schemaEntry.properties.containsKey("label")) {
      dapiPathName = schemaEntry.properties.get("label");
    }

    return super
      .createColumn(context, schemaName, schemaEntry, entity, key,
                           searchSpaceTitle, dapiPathName, externalName);
  }
}
