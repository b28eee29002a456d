/*
 * Holds a parsed SELECT node whose DISTINCT flag and table references can be replaced after
 * construction, while the item list reference stays fixed; toString renders the node as query
 * text.
 */
package DorreTor;

import java.util.List;

/**
 * SELECT [DISTINCT] items FROM table references.
 */
class SelectStatement extends QueryStatement {
    private boolean distinct;
    private final List<Expression> items;
    private NodeList tableReferences;

    public SelectStatement(boolean distinct, List<Expression> items, NodeList tableReferences) {
        this.distinct = distinct;
        this.items = items;
        this.tableReferences = tableReferences;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public List<Expression> getItems() {
        return items;
    }

    public NodeList getTableReferences() {
        return tableReferences;
    }

    public void setTableReferences(NodeList tableReferences) {
        this.tableReferences = tableReferences;
    }

    @Override
    public String toString() {
        TranslationResult result = new TranslationResult();
        // Builds a fresh translator with null for its other arguments and passes a null context,
        // then returns the text collected in result.
        new QueryTranslator(new ExpressionTranslator(null, null), null).translateQuery(this, null, result);
        return result.getText();
    }
}
