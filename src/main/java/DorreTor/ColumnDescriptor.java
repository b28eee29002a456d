/*
 * Holds a column's name, alias, nullability, uniqueness, size and kind, plus positional fields
 * that can be set after construction. Both constructors start count and offset at 0 and both
 * indexes at -1, and leave prefix, suffix and quote empty. The no-argument constructor also sets
 * the string fields to empty strings, size to zero and both flags to false. clone returns whatever
 * the base class clone produces, exposed as public.
 */
package DorreTor;

public class ColumnDescriptor extends DescriptorBase
{
    protected String name;
    protected String alias;
    protected boolean nullable;
    protected boolean unique;
    protected long size;
    protected String kind;
    private int count;
    private int offset;
    private int startIndex;
    private int endIndex;
    private String prefix;
    private String suffix;
    private String quote;
    
    public ColumnDescriptor(String name, String alias, boolean nullable, boolean unique, long size, String kind)
    {
        count = 0;
        offset = 0;
        // Start and end indexes begin at -1 and hold that value until setStartIndex or setEndIndex
        // is called.
        startIndex = -1;
        endIndex = -1;
        prefix = "";
        suffix = "";
        quote = "";
        this.name = name;
        this.alias = alias;
        this.nullable = nullable;
        this.unique = unique;
        this.size = size;
        this.kind = kind;
    }
    
    public ColumnDescriptor()
    {
        count = 0;
        offset = 0;
        startIndex = -1;
        endIndex = -1;
        prefix = "";
        suffix = "";
        quote = "";
        name = "";
        alias = "";
        nullable = false;
        unique = false;
        size = 0L;
        kind = "";
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getAlias()
    {
        return alias;
    }
    
    public boolean isNullable()
    {
        return nullable;
    }
    
    public boolean isUnique()
    {
        return unique;
    }
    
    public long getSize()
    {
        return size;
    }
    
    public String getKind()
    {
        return kind;
    }
    
    public void setOffset(int offset)
    {
        this.offset = offset;
    }
    
    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }
    
    public void setEndIndex(int endIndex)
    {
        this.endIndex = endIndex;
    }
    
    /**
     * Widens clone to public and returns the base class result unchanged, declaring
     * CloneNotSupportedException as the base call does.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
