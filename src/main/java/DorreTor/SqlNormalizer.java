/*
 * Visits SQL statements and rewrites the table references of SELECT queries into flat join chains
 * built from base tables. visit ignores statements that are not queries, recurses into both sides
 * of compound queries, and runs a SelectRewriter first. It then replaces derived references and
 * references that NormalizationSupport flags, and throws when a flagged reference cannot be
 * normalized. normalizeExpression rebuilds a reference from its innermost base table and joins the
 * collected joined tables back onto it.
 */
package DorreTor;

import java.util.List;

class SqlNormalizer extends StatementRewriter {
  public SqlNormalizer(StatementRewriter nm, List<Exception> errorList) {
    super(nm, errorList);
  }

  @Override
  public void visit(SqlStatement s, ConnectionProperties c, RewriteResult result) throws Exception {
    if (!(s instanceof QueryStatement))
      return;

    if (s instanceof CompoundQuery) {
      visit(((CompoundQuery) s).getLeft(), c, result);
      visit(((CompoundQuery) s).getRight(), c, result);
      return;
    }

    // Any query that is not compound is cast to SelectStatement.
    SelectStatement select = (SelectStatement) s;

    SelectRewriter ql = new SelectRewriter(this, parent, c, result);
    ql.rewrite(select);

    NodeList projs = select.getTableReferences();
    boolean updateProjs = false;
    for (int i = 0; i < projs.size(); i++) {
      TableReference proj = (TableReference) projs.get(i);

      // A derived reference is normalized first; the result is then checked again by
      // needsNormalization and may be normalized a second time.
      if (proj.isDerived()) {
        proj = normalizeExpression(proj);
        projs.set(i, proj);
        updateProjs = true;
      }

      if (NormalizationSupport.needsNormalization(proj))
        if (NormalizationSupport.canNormalize(proj)) {
          projs.set(i, normalizeExpression(proj));
          updateProjs = true;
        } else
          throw ErrorHelper.toException(new ErrorInfo.Builder().code(0).category(ErrorCategory.SQL)
              .message("Normalization is not supported for the SQL statement '{0}'.", new Object[] {select.toString()}).property("exception.code", "Normalization No Support Exception")
              .build());
    }
    // The list is written back only when at least one entry was replaced.
    if (updateProjs)
      select.setTableReferences(projs);
  }

  private static TableReference normalizeExpression(TableReference table) throws Exception {
    TableReference origins = table;
    // For a derived table, the inner reference is normalized recursively; if the outer reference
    // has an alias, the result is rebuilt under that alias and keeps the inner reference's other
    // parts.
    if (table.isDerived()) {
      origins = normalizeExpression(table.getInner());

      if (table.hasAlias())
        origins = TableReference.builder(origins.getCatalog(), origins.getSchema(), origins.getName()).alias(table.getAlias())
            .join(origins.getJoin()).inner(origins.getInner()).options(origins.getOptions()).parameters(origins.getParameters())
            .columnAliases(origins.getColumnAliases()).attributes(origins.getAttributes()).build();
    }
    else
      origins = TableReference.builder(table.getCatalog(), table.getSchema(), table.getName()).alias(table.getAlias())
          .join(null).inner(null).options(table.getOptions()).parameters(table.getParameters())
          .columnAliases(table.getColumnAliases()).attributes(table.getAttributes()).build();

    // canNormalize is asked about the original reference. The direct join comes first in terms,
    // followed by the joins collected from its joined table, and each one is attached in that
    // order.
    if (NormalizationSupport.canNormalize(table)) {
      NodeList terms = new NodeList();
      if (table.hasJoin()) {
        terms.add(table.getJoin());
        JoinCollector.collect(terms, table.getJoin().getTable());
      }

      for (int j = 0; j < terms.size(); j++) {
        JoinClause temp = (JoinClause) terms.get(j);
        TableReference sub;

        // descend to the innermost table of nested derived tables
        for (sub = temp.getTable(); sub.isDerived(); sub = sub.getInner())
          ;
        // Each joined table is reduced to a copy of its base table, without join or inner
        // reference, and keeps its join type, condition, using list and hint.
        origins = JoinFactory.join(origins, TableReference.builder(sub.getCatalog(), sub.getSchema(), sub.getName()).alias(sub.getAlias())
          .join(null).inner(null).options(sub.getOptions()).parameters(sub.getParameters())
          .columnAliases(sub.getColumnAliases()).attributes(sub.getAttributes()).build()
        , temp.getJoinType(), temp.getCondition(), temp.getUsing(), temp.getHint());
      }
    }
    else {
      // Otherwise the single direct join is re-attached, and a derived table on its right side is
      // normalized recursively first.
      JoinClause temp = table.getJoin();
      TableReference sub = temp.getTable();
      if (sub != null && sub.isDerived())
        sub = normalizeExpression(sub);
      origins = JoinFactory.join(origins, sub, temp.getJoinType(), temp.getCondition(), temp.getUsing(), temp.getHint());
    }
    return origins;
  }
}
