/*
 * A mutable record pairing a fixed name and sequence number with a descriptor, input and output
 * parameters, and values.
 */
package DorreTor;

final class BindingSlot
{
    public final String name;
    public final long sequence;
    public SlotDescriptor descriptor;
    public SlotParameter[] inputs;
    public SlotParameter[] outputs;
    public Object[] values;
    
    /**
     * Inputs and outputs start as empty arrays, while descriptor and values stay null until
     * assigned.
     */
    public BindingSlot(long sequence, String name)
    {
        inputs = new SlotParameter[0];
        outputs = new SlotParameter[0];
        this.sequence = sequence;
        this.name = name;
    }
}
