package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ReportFilterTest {

    private static ConnectionProperties connection(String serviceType, String... more) {
        Map<String, String> properties = new java.util.HashMap<>(Map.of("URL", "https://localhost", "ServiceType", serviceType,
            "User", "anna", "Password", "secret"));
        for (int i = 0; i < more.length; i += 2) {
            properties.put(more[i], more[i + 1]);
        }
        return new ConnectionProperties(properties);
    }

    /**
     * Attributes are name, value pairs passed to setAttribute, such as "other:isdimension",
     * "true".
     */
    private static ColumnDefinition field(String name, String type, int scale, String... attributes) {
        ColumnDefinition column = new ColumnDefinition();
        column.name = name;
        column.dataType = type;
        column.scale = scale;
        for (int i = 0; i < attributes.length; i += 2) {
            column.setAttribute(attributes[i], attributes[i + 1]);
        }
        return column;
    }

    private static SelectItem[] columns(String... names) {
        SelectItem[] items = new SelectItem[names.length];
        for (int i = 0; i < names.length; i++) {
            items[i] = new ColumnReference(names[i]);
        }
        return items;
    }

    private static Expression compare(String column, ComparisonKind kind, Object value) {
        return new ComparisonExpression(new ColumnReference(column), kind, new Expression(value));
    }

    private static Expression and(Expression left, Expression right) {
        return new LogicalExpression(left, LogicalOperator.And, right);
    }

    /**
     * Price has scale 2 and Ratio scale 0, which sets the unit by which a strict comparison on
     * each is shifted in the tests below.
     */
    private static final List<ColumnDefinition> FIELDS = List.of(field("Region", "Edm.String", 0),
        field("Qty", "Edm.Int32", 0), field("Price", "Edm.Decimal", 2), field("Ratio", "Edm.Decimal", 0),
        field("Day", "Edm.Time", 0), field("Posted", "Edm.DateTime", 0), field("Changed", "Edm.DateTimeOffset", 0));

    private static SqlFilterBuilder build(Expression where, String... selected) throws Exception {
        SqlFilterBuilder builder = new SqlFilterBuilder(connection("CustomService"));
        builder.setMetadata(new ReportMetadata(FIELDS));
        builder.build(new SelectClause(columns(selected), where));
        return builder;
    }

    private static SqlFilterBuilder analytics(Expression where, String... more) throws Exception {
        standin.ByDesignStandIn.start();
        ConnectionProperties connection = connection("AnalyticsService", more);
        // Loads the column metadata of the RPSRV report through TableMetadataTest.open before the
        // builder sees it.
        TableMetadataSource source = TableMetadataTest.open(connection, "SchemaName", "RPSRV");

        SqlFilterBuilder builder = new SqlFilterBuilder(connection);
        // An AnalyticsService connection turns dimension mode on as soon as the builder is
        // constructed.
        assertTrue(builder.getDimensionMode());
        builder.setMetadata(new ReportMetadata(source.getColumns()));
        builder.build(new SelectClause(columns("CCUSTOMER", "KCAMOUNT", "CDATE"), where));
        return builder;
    }

    /**
     * KCAMOUNT greater than 5.0 and smaller than 9.5; both bounds are strict, so each is shifted
     * in the filter.
     */
    private static final Expression RANGE = and(compare("KCAMOUNT", ComparisonKind.BIGGER, "5.0"),
        compare("KCAMOUNT", ComparisonKind.SMALLER, "9.5"));

    @Test
    void analyticsReportGivesSelectFilterAndColumns() throws Exception {
        SqlFilterBuilder builder = analytics(RANGE);
        assertEquals("CCUSTOMER,KCAMOUNT", builder.getSelectList());
        // Each strict bound moves one unit of the literal inward, 5.0 to 5.1 and 9.5 to 9.4, and
        // the M suffix marks a decimal value.
        assertEquals("(KCAMOUNT ge 5.1M and KCAMOUNT le 9.4M)", builder.getFilter());
        assertEquals("CCUSTOMER,KCAMOUNT", builder.getColumnList());
    }

    @Test
    void notOverARangeIsAnOrAndAFilterPastTheLimitIsNotSentMerged() throws Exception {
        // Negating 100 < x < 250.5 gives the outer sides joined by OR: lt 101 or gt 250.4.
        Expression outside = new NotExpression(and(compare("KCAMOUNT", ComparisonKind.BIGGER, "100"),
            compare("KCAMOUNT", ComparisonKind.SMALLER, "250.5")));
        assertEquals("(KCAMOUNT lt 101M or KCAMOUNT gt 250.4M)", analytics(outside).getFilter());
        // The merged range filter is 39 characters long, more than MaxFilterLength 30, so no
        // filter is sent at all.
        assertEquals("", analytics(RANGE, "MaxFilterLength", "30").getFilter());
    }

    @Test
    void columnListHoldsTheSelectColumnsAlsoWithoutAFilter() throws Exception {
        SqlFilterBuilder builder = build(null, "Region", "Qty");
        assertEquals("Region,Qty", builder.getColumnList());
        assertEquals("", builder.getFilter());

        // A filtered column that is not selected is appended to the column list after the selected
        // ones, giving Region,Price.
        builder = build(compare("Price", ComparisonKind.EQUAL, "2.5"), "Region");
        assertEquals("Price eq 2.5M", builder.getFilter());
        assertEquals("Region,Price", builder.getColumnList());
    }

    @Test
    void requiredColumnsMustBeSelected() throws Exception {
        // Region and Hidden are both marked required, but Hidden is not visible. Selecting only
        // Qty fails for Region with code 393218, while selecting Region alone passes.
        List<ColumnDefinition> fields = List.of(field("Region", "Edm.String", 0, "other:requiredinselect", "true"),
            field("Qty", "Edm.Int32", 0), field("Hidden", "Edm.String", 0, "other:requiredinselect", "true"));
        fields.get(2).annotations = Map.of("visible", "false");
        SqlFilterBuilder builder = new SqlFilterBuilder(connection("CustomService"));
        builder.setMetadata(new ReportMetadata(fields));
        ReportException e = assertThrows(ReportException.class, () -> builder.build(new SelectClause(columns("Qty"), null)));
        assertEquals(393218, e.getCode());
        assertEquals("Column [Region] is required.", e.getMessage());
        SqlFilterBuilder selected = new SqlFilterBuilder(connection("CustomService"));
        selected.setMetadata(new ReportMetadata(fields));
        selected.build(new SelectClause(columns("Region"), null));
    }

    @Test
    void orIsSentForOneColumnOnly() throws Exception {
        Expression sameColumn = new LogicalExpression(compare("Region", ComparisonKind.EQUAL, "N"), LogicalOperator.Or,
            compare("Region", ComparisonKind.EQUAL, "S"));
        // An OR between comparisons on the same column is sent; an OR across two columns yields an
        // empty filter.
        assertEquals("(Region eq 'N' or Region eq 'S')", build(sameColumn, "Region").getFilter());
        Expression twoColumns = new LogicalExpression(compare("Region", ComparisonKind.EQUAL, "N"), LogicalOperator.Or,
            compare("Qty", ComparisonKind.EQUAL, 3));
        assertEquals("", build(twoColumns, "Region").getFilter());
        // Negating an equality produces ne instead of a wrapped not.
        assertEquals("Qty ne 3", build(new NotExpression(compare("Qty", ComparisonKind.EQUAL, 3)), "Qty").getFilter());
    }

    @Test
    void strictComparisonsAreShiftedByOneUnitOfTheirType() throws Exception {
        // Int32 shifts by 1, so 10 becomes 11 or 9. With scale 2, Price > 4 becomes ge 4.01. With
        // scale 0, Ratio < 4.25 becomes le 4.24, stepping by the literal's last digit.
        assertEquals("Qty ge 11", build(compare("Qty", ComparisonKind.BIGGER, "10"), "Qty").getFilter());
        assertEquals("Qty le 9", build(compare("Qty", ComparisonKind.SMALLER, "10"), "Qty").getFilter());
        assertEquals("Price ge 4.01M", build(compare("Price", ComparisonKind.BIGGER, "4"), "Qty").getFilter());
        assertEquals("Ratio le 4.24M", build(compare("Ratio", ComparisonKind.SMALLER, "4.25"), "Qty").getFilter());
        // Time values shift by one day, DateTime by one second, and DateTimeOffset by one
        // millisecond.
        assertEquals("Day ge time'2024-03-06'", build(compare("Day", ComparisonKind.BIGGER, "2024-03-05"), "Qty").getFilter());
        assertEquals("Posted le datetime'2024-03-05T09:59:59'",
            build(compare("Posted", ComparisonKind.SMALLER, "2024-03-05T10:00:00"), "Qty").getFilter());
        assertEquals("Changed ge datetimeoffset'2024-03-05T10:00:00.001'",
            build(compare("Changed", ComparisonKind.BIGGER, "2024-03-05T10:00:00"), "Qty").getFilter());
        // An unparsable value such as "soon" keeps gt unchanged, and its column is reported in
        // getUnshiftedColumns.
        SqlFilterBuilder unshifted = build(compare("Posted", ComparisonKind.BIGGER, "soon"), "Qty");
        assertEquals("Posted gt datetime'soon'", unshifted.getFilter());
        assertEquals(List.of("Posted"), unshifted.getUnshiftedColumns());
    }

    /**
     * Builds count string dimensions D0 to D(count-1), one measure M, and a Hidden dimension whose
     * supportsselect is false.
     */
    private static List<ColumnDefinition> dimensions(int count) {
        List<ColumnDefinition> fields = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            fields.add(field("D" + i, "Edm.String", 0, "other:isdimension", "true"));
        }
        fields.add(field("M", "Edm.Decimal", 0));
        fields.add(field("Hidden", "Edm.String", 0, "other:isdimension", "true", "other:supportsselect", "false"));
        return fields;
    }

    private static SqlFilterBuilder buildDimensions(List<ColumnDefinition> fields, String limit, Expression where,
            String... selected) throws Exception {
        // MaxReportDimensions takes the given limit. The dimension-name list holds "d0", and in
        // the filterability checks below a comparison with D0 on the left counts as filterable.
        SqlFilterBuilder builder = new SqlFilterBuilder(connection("AnalyticsService", "MaxReportDimensions", limit));
        builder.setDimensionNames(new ArrayList<>(List.of("d0")));
        builder.setMetadata(new ReportMetadata(fields));
        builder.build(new SelectClause(columns(selected), where));
        return builder;
    }

    @Test
    void dimensionsAreLimitedAndFilteredByName() throws Exception {
        List<ColumnDefinition> three = dimensions(3);
        // With a limit of 15 every dimension and M are kept and Hidden is dropped. With a limit of
        // 2 only D0 and M remain, whatever the selection order.
        assertEquals("D0,D1,D2,M", buildDimensions(three, "15", null, "D0", "D1", "D2", "M", "Hidden").getSelectList());
        assertEquals("D0,M", buildDimensions(three, "2", null, "Hidden", "D0", "D1", "D2", "M").getSelectList());

        List<ColumnDefinition> fifty = dimensions(50);
        String[] allowed = fifty.stream().map(c -> c.name).filter(n -> n.startsWith("D")).toArray(String[]::new);
        // Selecting 50 dimensions with a limit of 48 keeps all of them. Selecting 51 throws
        // ReportException with code 393220.
        assertEquals(String.join(",", allowed), buildDimensions(fifty, "48", null, allowed).getSelectList());
        List<ColumnDefinition> many = dimensions(51);
        String[] names = many.stream().map(c -> c.name).filter(n -> n.startsWith("D")).toArray(String[]::new);
        ReportException e = assertThrows(ReportException.class, () -> buildDimensions(many, "48", null, names));
        assertEquals(393220, e.getCode());

        Expression columnToColumn = new ComparisonExpression(new ColumnReference("D0"), ComparisonKind.EQUAL, new ColumnReference("D1"));
        // D0 = D1 is filterable, but D1 = D0 is not, because the column on the left decides.
        assertTrue(buildDimensions(three, "15", columnToColumn, "D0").getFilterable());
        Expression otherDimension = new ComparisonExpression(new ColumnReference("D1"), ComparisonKind.EQUAL, new ColumnReference("D0"));
        assertFalse(buildDimensions(three, "15", otherDimension, "D0").getFilterable());
    }
}
