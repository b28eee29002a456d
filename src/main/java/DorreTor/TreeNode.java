/*
 * A named tree node with a parent link, a list of child nodes and an untyped list of values. The
 * getters return the live vectors, so callers modify them directly. addChild sets the sealed flag
 * on a node that has a parent when a new child's name differs from the last child's. clear removes
 * the parent link and the children but keeps the name, the values and the sealed flag.
 */
package DorreTor;

import java.util.Vector;

class TreeNode
{
    private String name = "";
    private Vector values = new Vector();
    private TreeNode parent = null;
    private Vector<TreeNode> children = new Vector();
    private boolean sealed = false;
    
    public TreeNode()
    {
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public TreeNode getParent()
    {
        return parent;
    }
    
    public void setParent(TreeNode parent)
    {
        this.parent = parent;
    }
    
    public Vector<TreeNode> getChildren()
    {
        return children;
    }
    
    public void addChild(TreeNode child)
    {
        // A child whose name differs from the previous child's seals a node that has a parent.
        if(parent != null && !sealed)
        {
            int i = getChildren().size();
            // For example, with children "a","a", adding "b" seals the node. A first child never
            // seals it, and a node without a parent is never sealed here.
            if(i > 0 && getChildren().get(i - 1).getName().equals(child.getName()) == false)
            {
                setSealed(true);
            }
        }
        children.add(child);
    }
    
    public Vector getValues()
    {
        return values;
    }
    
    public void setSealed(boolean sealed)
    {
        this.sealed = sealed;
    }
    
    public boolean isSealed()
    {
        return sealed;
    }
    
    public void clear()
    {
        // The removed children keep their own parent links, and sealed is not reset.
        parent = null;
        children.clear();
    }
}
