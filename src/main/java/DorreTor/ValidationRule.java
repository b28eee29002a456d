package DorreTor;

/**
 * One validation of a property value.
 */
public interface ValidationRule {
    /**
     * Judges one value against one property rule.
     */
    RuleResult validate(PropertyRule rule, Object value, ValidationContext context);
}
