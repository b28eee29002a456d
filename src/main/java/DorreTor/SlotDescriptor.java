package DorreTor;

/**
 * Describes what a BindingSlot is bound to.
 */
public class SlotDescriptor {
}
