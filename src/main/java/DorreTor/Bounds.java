/*
 * An immutable pair of left and right BoundValue limits, created only through the Builder. The
 * builder's setters store BoundValue.NONE in place of null, so a Bounds built this way never holds
 * a null side. DEFAULT has both sides set to NONE.
 */
package DorreTor;

public class Bounds
{
    public static final Bounds DEFAULT = builder().setLeft(BoundValue.NONE).setRight(BoundValue.NONE).build();
    private final BoundValue left;
    private final BoundValue right;
    
    private Bounds(BoundValue left, BoundValue right)
    {
        this.left = left;
        this.right = right;
    }
    
    public BoundValue getLeft()
    {
        return left;
    }
    
    public BoundValue getRight()
    {
        return right;
    }
    
    public static Builder builder()
    {
        return new Builder();
    }
    
    public static final class Builder
    {
        private BoundValue left = BoundValue.NONE;
        private BoundValue right = BoundValue.NONE;
        
        public Builder setLeft(BoundValue value)
        {
            // A null argument resets the side to NONE rather than storing null, so getLeft never
            // returns null for a built instance.
            left = value != null ? value : BoundValue.NONE;
            return this;
        }
        
        public Builder setRight(BoundValue value)
        {
            right = value != null ? value : BoundValue.NONE;
            return this;
        }
        
        public Bounds build()
        {
            return new Bounds(left, right);
        }
    }
}
