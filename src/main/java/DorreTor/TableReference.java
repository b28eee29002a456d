/*
 * Holds one FROM-list entry built through builder: builder puts catalog, schema and name on a
 * fresh instance, the Builder setters fill the other fields, and build hands back that same
 * instance. Any field never set stays null, and isDerived, hasAlias and hasJoin only test for
 * that. The getters return the stored lists and map as they were given; this class makes no
 * copies.
 */
package DorreTor;

import java.util.List;
import java.util.Map;

/**
 * A table in a FROM list: a base table (catalog, schema, name) or a derived table wrapping an
 * inner reference, with its alias, the join that follows it, and its options, parameters,
 * column aliases and attributes.
 */
class TableReference {
    private String catalog;
    private String schema;
    private String name;
    private String alias;
    private JoinClause join;
    /**
     * Set only for a derived table; a non-null value here is all that makes isDerived true.
     */
    private TableReference inner;
    private String options;
    private List<Object> parameters;
    private List<String> columnAliases;
    private Map<String, String> attributes;

    /**
     * Starts every built reference with the base-table parts; a derived table still gets these
     * three, possibly null.
     */
    public static Builder builder(String catalog, String schema, String name) {
        Builder builder = new Builder();
        builder.table.catalog = catalog;
        builder.table.schema = schema;
        builder.table.name = name;
        return builder;
    }

    public String getCatalog() { return catalog; }

    public String getSchema() { return schema; }

    public String getName() { return name; }

    public String getAlias() { return alias; }

    public JoinClause getJoin() { return join; }

    public TableReference getInner() { return inner; }

    public String getOptions() { return options; }

    public List<Object> getParameters() { return parameters; }

    public List<String> getColumnAliases() { return columnAliases; }

    public Map<String, String> getAttributes() { return attributes; }

    public boolean isDerived() {
        return inner != null;
    }

    /**
     * An empty alias counts as none, the same as null.
     */
    public boolean hasAlias() {
        return alias != null && !alias.isEmpty();
    }

    public boolean hasJoin() {
        return join != null;
    }

    /**
     * Each setter writes straight into the one instance the builder holds and returns the builder,
     * so calls can be chained in any order and a later call for the same field overwrites the
     * earlier one.
     */
    public static class Builder {
        private final TableReference table = new TableReference();

        public Builder alias(String alias) { table.alias = alias; return this; }

        public Builder join(JoinClause join) { table.join = join; return this; }

        public Builder inner(TableReference inner) { table.inner = inner; return this; }

        public Builder options(String options) { table.options = options; return this; }

        public Builder parameters(List<Object> parameters) { table.parameters = parameters; return this; }

        public Builder columnAliases(List<String> columnAliases) { table.columnAliases = columnAliases; return this; }

        public Builder attributes(Map<String, String> attributes) { table.attributes = attributes; return this; }

        /**
         * Returns the builder's own instance, not a copy, so building twice gives the same object
         * and a setter called after build still changes it.
         */
        public TableReference build() {
            return table;
        }
    }
}
