/*
 * Tests the SQL rewrites by building statement trees directly and checking their printed SQL or
 * flags after each rewrite. Small helpers build tables in the dbo schema, derived tables, inner
 * joins on a.id = b.id and one-item selects, and normalize runs SqlNormalizer over a statement
 * with a fresh result. The distinct rule asks the local test HTTPS server about column uniqueness,
 * so standIn starts that server before building the connection. The remaining tests cover function
 * renaming, a schema step, and the LIKE and criteria matching of CriteriaMatcher.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class SqlRewritesTest {

    private static TableReference table(String name, String alias) {
        return TableReference.builder(null, "dbo", name).alias(alias).build();
    }

    /**
     * A reference with no catalog part, schema or name that wraps another reference under an alias
     * is how a derived table is built here.
     */
    private static TableReference derived(TableReference inner, String alias) {
        return TableReference.builder(null, null, null).alias(alias).inner(inner).build();
    }

    private static TableReference joined(TableReference left, TableReference right) {
        return JoinFactory.join(left, right, "INNER", new ComparisonCondition(new ColumnReference("a.id"), ComparisonOperator.EQUAL,
            new ColumnReference("b.id")), null, null);
    }

    private static SelectStatement select(boolean distinct, Expression item, TableReference from) {
        NodeList tables = new NodeList();
        tables.add(from);
        return new SelectStatement(distinct, new ArrayList<>(List.of(item)), tables);
    }

    /**
     * The normalizer gets a null first argument and an empty error list; a statement it cannot
     * handle surfaces as an exception, as the next test shows.
     */
    private static void normalize(SqlStatement statement) throws Exception {
        new SqlNormalizer(null, new ArrayList<>()).visit(statement, null, new RewriteResult());
    }

    @Test
    void derivedTablesAreFlattenedOntoTheirBaseTables() throws Exception {
        SelectStatement overDerived = select(false, new ColumnReference("id"), derived(derived(table("orders", "o"), "inner"), "x"));
        SelectStatement overJoin = select(false, new ColumnReference("id"), joined(table("A", "a"), derived(table("B", "b"), "d")));
        assertEquals("SELECT id FROM ((orders AS o) AS inner) AS x", overDerived.toString());
        // Normalizing the UNION reaches both sides. Nested derived tables collapse to the base
        // table under the outermost alias, so ((orders AS o) AS inner) AS x becomes orders AS x.
        // Inside a join, the derived table d is replaced by its base table with that table's own
        // alias b, which the ON condition a.id = b.id refers to.
        normalize(new CompoundQuery(overDerived, "UNION", overJoin));
        assertEquals("SELECT id FROM orders AS x", overDerived.toString());
        assertEquals("SELECT id FROM A AS a INNER JOIN B AS b ON a.id = b.id", overJoin.toString());
    }

    @Test
    void aJoinThatCannotBeFlattenedFailsAndOtherStatementsPass() throws Exception {
        // Here the derived table d wraps a join of B and C rather than a single table, so there is
        // no base table to put in its place, and normalization must fail with a DataException of
        // category SQL that quotes the statement.
        SelectStatement select = select(false, new ColumnReference("id"),
            joined(table("A", "a"), derived(joined(table("B", "b"), table("C", "c")), "d")));
        DataException e = assertThrows(DataException.class, () -> normalize(select));
        assertTrue(e.getMessage().startsWith("Normalization is not supported for the SQL statement 'SELECT id FROM A AS a"));
        assertEquals(ErrorCategory.SQL, e.getInfo().getCategory());

        // A DISTINCT join of plain tables has nothing to flatten and must print the same
        // afterwards, and a statement that is not a select passes without an exception.
        SelectStatement plain = select(true, new ColumnReference("id"), joined(table("A", "a"), table("B", "b")));
        String before = plain.toString();
        normalize(plain);
        normalize(new SqlStatement() { });
        assertEquals(before, plain.toString());
    }

    /**
     * Starts the local test server, which start does only once, and builds connection properties
     * for the CustomService type; the password decides whether the server accepts the calls.
     */
    private static ConnectionProperties standIn(String password) throws Exception {
        standin.ByDesignStandIn.start();
        return new ConnectionProperties(java.util.Map.of("URL", "https://localhost", "ServiceType", "CustomService",
            "User", "anna", "Password", password));
    }

    @Test
    void distinctIsDroppedOverAUniqueColumnOnly() throws Exception {
        List<Exception> errors = new ArrayList<>();
        RemoveDistinctRule rule = new RemoveDistinctRule(standIn("secret"), errors);
        SelectStatement unique = select(true, new ColumnReference("ObjectID"), table("SalesOrder", null));
        SelectStatement notUnique = select(true, new ColumnReference("ID"), table("SalesOrder", null));
        // The rule visits both sides of the UNION: ObjectID of SalesOrder is unique, so its
        // DISTINCT is dropped, while ID is not unique and keeps DISTINCT.
        rule.apply(new CompoundQuery(unique, "UNION", notUnique), new RewriteResult());
        assertFalse(unique.isDistinct());
        assertTrue(notUnique.isDistinct());
        assertTrue(errors.isEmpty());

        // With a refused password the server answers 401; the rule does not throw but adds the
        // failure to the error list, which then holds exactly one entry.
        new RemoveDistinctRule(standIn("wrong"), errors).apply(select(true, new ColumnReference("ObjectID"),
            table("SalesOrder", null)), new RewriteResult());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().startsWith("The server answered 401"));
    }

    @Test
    void onlyQueriesAreTranslated() {
        StatementTranslator translator = new StatementTranslator(new TranslationContext(), new TranslationOptions(), new ArrayList<>());
        SelectStatement select = select(true, new FunctionCall("COUNT", "n", List.of(new ColumnReference("id"))), table("T", "t"));
        assertTrue(translator.isSupported(select));
        TranslationResult result = new TranslationResult();
        // The translated text keeps DISTINCT, prints the function with its alias as COUNT(id) AS
        // n, and prints the table as T AS t.
        translator.translate(select, result);
        assertEquals("SELECT DISTINCT COUNT(id) AS n FROM T AS t", result.getText());
        // A statement that is not a select is reported as unsupported.
        assertFalse(translator.isSupported(new SqlStatement() { }));
    }

    @Test
    void populationAggregatesAreRewrittenKeepingTheColumnName() throws Exception {
        FunctionAliasRewriter rewriter = new FunctionAliasRewriter();
        List<Expression> args = List.of(new ColumnReference("x"));
        FunctionCall stddev = new FunctionCall("STDDEV_POP", null, args);
        // STDDEV_POP becomes STDEVP; since the call had no alias, the old name becomes the alias
        // so the result column keeps its name, and the argument list stays the same instance.
        assertTrue(rewriter.canRewrite(stddev));
        FunctionCall rewritten = (FunctionCall) rewriter.rewrite(stddev);
        assertEquals("STDEVP", rewritten.getName());
        assertEquals("STDDEV_POP", rewritten.getAlias());
        assertSame(args, rewritten.getArguments());

        // VARIANCE becomes VARP, but an alias given in the call, here v, is kept.
        FunctionCall variance = (FunctionCall) rewriter.rewrite(new FunctionCall("VARIANCE", "v", args));
        assertEquals("VARP", variance.getName());
        assertEquals("v", variance.getAlias());

        // None of these is rewritten: a name that is already a target, a column reference with a
        // function-like name, or an unmapped function such as SUM; rewrite hands SUM back as the
        // same object.
        assertFalse(rewriter.canRewrite(new FunctionCall("VARP", null, args)));
        assertFalse(rewriter.canRewrite(new ColumnReference("STDDEV")));
        FunctionCall sum = new FunctionCall("SUM", null, args);
        assertSame(sum, rewriter.rewrite(sum));
    }

    @Test
    void renameStepCarriesItsTypeAndBothNames() {
        RenameColumnStep step = new RenameColumnStep(new SchemaColumn("old"), new SchemaColumn("new"));
        assertEquals(SchemaChangeType.RENAME_COLUMN, step.getType());
        assertEquals("old", step.getFrom().getName());
        assertEquals("new", step.getTo().getName());
    }

    @Test
    void likeMatchTreatsWildcardsEscapesAndRegexCharacters() {
        // Matching ignores case, and an underscore stands for exactly one character, so a_c
        // matches ABC but not abbc.
        assertTrue(CriteriaMatcher.likeMatch("Sales%", "salesOrder"));
        assertTrue(CriteriaMatcher.likeMatch("a_c", "ABC"));
        assertFalse(CriteriaMatcher.likeMatch("a_c", "abbc"));
        // A backslash makes the next character literal: 100\% matches only the text 100%, and an
        // escaped backslash between x and y matches x\y.
        assertTrue(CriteriaMatcher.likeMatch("100\\%", "100%"));
        assertFalse(CriteriaMatcher.likeMatch("100\\%", "1000"));
        // Regular-expression characters such as . ( ) * are taken literally, so a.b does not match
        // axb.
        assertTrue(CriteriaMatcher.likeMatch("a.b(c)*", "a.b(c)*"));
        assertFalse(CriteriaMatcher.likeMatch("a.b", "axb"));
        assertTrue(CriteriaMatcher.likeMatch("x\\\\y", "x\\y"));
    }

    private static ValueMap row(String name, String kind) {
        ValueMap row = new ValueMap();
        row.set("Name", name);
        row.set("Kind", kind);
        return row;
    }

    @Test
    void criteriaPickElementsAndStrings() throws Exception {
        // The Kind test matches TABLE against table regardless of case, so tables picks Orders and
        // Items; NOT_EQUAL orders drops Orders, so AND leaves only Items.
        ValueMap[] rows = {row("Orders", "TABLE"), row("OrderView", "VIEW"), row("Items", "TABLE")};
        Criteria tables = new ComparisonCondition(new ColumnReference("Kind"), ComparisonOperator.EQUAL, new Expression("table"));
        Criteria notOrders = new ComparisonCondition(new ColumnReference("Name"), ComparisonOperator.NOT_EQUAL, new Expression("orders"));
        Criteria like = new ComparisonCondition(new ColumnReference("Name"), ComparisonOperator.LIKE, new Expression("Order%"));

        Vector<Object> result = new Vector<>();
        CriteriaMatcher.collectElements(rows, "Name", new LogicalCondition(tables, LogicalOperator.And, notOrders), result);
        assertEquals(List.of(rows[2]), result);
        result.clear();
        // Order% matches Orders and OrderView and tables adds Items, so OR gives all three rows in
        // their input order; null criteria keep every row.
        CriteriaMatcher.collectElements(rows, "Name", new LogicalCondition(like, LogicalOperator.Or, tables), result);
        assertEquals(List.of(rows[0], rows[1], rows[2]), result);
        result.clear();
        CriteriaMatcher.collectElements(rows, "Name", null, result);
        assertEquals(3, result.size());
        result.clear();
        // A row with no Name or Kind value matches neither criteria, so only the full rows are
        // appended, one after the other in call order.
        ValueMap bare = new ValueMap();
        CriteriaMatcher.collectElements(new ValueMap[] {bare, rows[2]}, "Name", new LogicalCondition(tables, LogicalOperator.And, notOrders), result);
        CriteriaMatcher.collectElements(new ValueMap[] {bare, rows[0]}, "Name",
            new ComparisonCondition(new ColumnReference("Name"), ComparisonOperator.EQUAL, new Expression("orders")), result);
        assertEquals(List.of(rows[2], rows[0]), result, "a row without the column or the field is no match");

        result.clear();
        // EQUAL ORDERS matches Orders and orders regardless of case, and Order% adds OrderLines;
        // Items matches neither.
        CriteriaMatcher.collectStrings(new String[] {"Orders", "orders", "Items", "OrderLines"},
            new LogicalCondition(new ComparisonCondition(new ColumnReference("n"), ComparisonOperator.EQUAL, new Expression("ORDERS")),
                LogicalOperator.Or, like), result);
        assertEquals(List.of("Orders", "orders", "OrderLines"), result);
        result.clear();
        // For strings only EQUAL and LIKE are evaluated, so NOT_EQUAL matches nothing even though
        // a differs from orders.
        CriteriaMatcher.collectStrings(new String[] {"a"}, notOrders, result);
        assertTrue(result.isEmpty(), "a string test knows EQUAL and LIKE only");
    }
}
