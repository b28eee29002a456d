/*
 * Runs a DistinctRemover visitor over each statement that isSupported accepts. Any exception the
 * visit throws is added to the shared error list instead of being propagated.
 */
package DorreTor;

import java.util.List;

final class RemoveDistinctRule extends RewriteRule {
  public RemoveDistinctRule(ConnectionProperties c, List<Exception> errorList) {
    super(RuleType.RemoveDistinctIfColumnUnique, c, errorList);
  }

  @Override
  public void applyRule(SqlStatement s, RewriteResult r) {
    DistinctRemover oc = new DistinctRemover(context);
    try {
      s.accept(oc);
    }
    catch(Exception e) {
      errors.add(e);
    }
  }

  @Override
  protected boolean accepts(SqlStatement s) {
    return isSupported(s);
  }
}
