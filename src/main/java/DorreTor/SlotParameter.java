package DorreTor;

/**
 * One input or output parameter of a BindingSlot.
 */
public class SlotParameter {
}
