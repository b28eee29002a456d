package DorreTor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Validates report properties against the rules defined for them. The rules
 * are looked up by the lower-cased property name; the validations passed in
 * are run against the property value within the validation context.
 * <p>
 * If a validation reports a terminal failure, no more validations for that
 * property are run. All error messages of a property are collected in a single
 * message using the following format:<br/>
 * </p>
 *
 * <pre>
 *     ------------------------------------------------
 *     Validation error(s) for property 'My Property':
 *     &bull; first error message
 *     &bull; second error message
 * </pre>
 */
public class PropertyValidator {
    /**
     * Property collection
     */
    private final Hashtable<String, Object> properties;

    /**
     * Validation context
     */
    private final ValidationContext context;

    /**
     * Rules by property
     */
    private final HashMap<String, PropertyRule> rulesByProperty;

    /**
     * Aggregated error messages
     */
    private final StringBuilder errorMessages;

    /**
     * True if validation is being run for unit testing
     */
    private final boolean unitTestMode;

    /**
     * Creates a new instance of this class.
     *
     * @param properties Properties collection
     * @param rules the initial list of rules
     * @param context the context in which rules are executed.
     */
  public PropertyValidator(Hashtable<String, Object> properties,
        List<PropertyRule> rules, ValidationContext context) {
        this.properties = properties;
        this.context = context;
        this.errorMessages = new StringBuilder();
        // The isunittest entry must be a String or absent, or the cast throws; it is parsed with a
        // default of false.
        this.unitTestMode =
        StringUtil.toBoolean((String)this.properties.get("isunittest"), false);

        // initialize rule list
        this.rulesByProperty = new HashMap<String, PropertyRule>();
        if (rules != null) {
          for (int i = 0; i < rules.size(); i++) {
            PropertyRule rule = rules.get(i);
            // Rules are keyed by lower-cased name, so a later rule whose name differs only in case
            // replaces an earlier one.
            this.rulesByProperty.put(rule.name.toLowerCase(), rule);
          }
        }
    }

    /**
     * Does the actual validation based on the appropriate rules.
     *
     * @param checkProperties the validations to run, by property name
     */
  public void validate(HashMap<String, ValidationRule[]> checkProperties)  throws ReportException {
        if ((checkProperties == null) || (checkProperties.size() == 0)) {
            return;
        }

        String[] validatedProps = null;
        // Key order decides the order of the error blocks in the final message.
        if (this.unitTestMode) {
            // unit testing: validate in a deterministic manner
            validatedProps = StringUtil.getSortedKeys(checkProperties);
        } else {
            validatedProps = StringUtil.getKeys(checkProperties);
        }

        for (String checkPropertyName : validatedProps) {
            // The properties table is read with the lower-cased name, so it must hold lower-case
            // keys; the name as given is still used to fetch the validations.
            String propertyName = checkPropertyName.toLowerCase();
            Object value = this.properties.get(propertyName);
            // A property with no value runs no validations and adds no error.
            if (value != null) {
                validateProperty(propertyName, value, checkProperties.get(checkPropertyName));
            }
        }

    }

	/**
	 * Returns null when nothing was collected; otherwise throws code 327683 with every collected
	 * message. Messages are only ever appended, so they build up across validate calls.
	 */
	public ReportException  throwIfInvalid() throws ReportException {

	        if (this.errorMessages.length() > 0) {
	        	throw ErrorFactory.createException(new ErrorInfo.Builder().message(this.errorMessages.toString(), null)
	    				.category(ErrorCategory.CORE).code(327683).build());
	        }
	        return null;
	 }

    /**
     * Validates the value of a specific property. The rule for the property
     * is looked up in the rules collection by the property name.
     *
     * @param propertyName The name of the property.
     * @param propertyValue The property value.
     * @param validations A list of validators to be used for the property.
     */
  private void validateProperty(String propertyName, Object propertyValue, ValidationRule[] validations)  throws ReportException {
        if ((validations == null) || (validations.length == 0)) {
            return;
        }

        List<String> errors = new ArrayList<String>();

        PropertyRule rule = this.rulesByProperty.get(propertyName);

        // A property without a rule is skipped, even when validations were passed for it.
        if(rule == null){

            return;
        }

        // run the validations until one of them generates a terminal error
        String propertyDisplayName = rule.displayName;
        for (ValidationRule validator : validations) {
            RuleResult result = validator.validate(rule, propertyValue, this.context);
            if (!result.isValid()) {
                errors.add(result.getMessage());
                // A non-terminal failure keeps its message and lets the remaining validations run.
                if (result.isTerminal()) {
                    break;
                }
            }
        }

        int errorCount = errors.size();
        if (errorCount > 0) {

            appendErrors(propertyDisplayName, errorCount, errors);
        }
    }

    /**
     * Formats the errors from one validation and appends them to the error
     * holder.
     *
     * @param propertyDisplayName The property that is being validated.
     * @param errorCount The number of errors to retrieve from the list.
     * @param errorList The list containing the errors.
     */
    private void appendErrors(String propertyDisplayName, int errorCount, List<String> errorList) {

        // Every block starts with a line break, so the whole message also begins with one. For two
        // errors on 'Size' the block reads "Validation errors for property 'Size': " followed by
        // one bullet line per error.
        this.errorMessages.append("\r\n");
        StringBuilder buff = new StringBuilder();
        buff.append("------------------------------------------------").append("\r\n")
            .append("Validation error" + ((errorCount == 1) ? "" : "s") + " for property '" + propertyDisplayName + "': ").append("\r\n");
        for(int i=0;i < errorCount ; i ++) {
         if (i > 0) {
               buff.append("\r\n");
            }
            buff.append("\u2022 ").append((String)errorList.get(i));
        }

        this.errorMessages.append(buff);
    }



}
