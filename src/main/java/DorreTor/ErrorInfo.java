/*
 * An ErrorInfo gets its fields only through the nested Builder, which writes straight into a
 * single instance and hands that instance out from build.
 */
package DorreTor;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What is known of an error: its code, category, message and named properties.
 */
public class ErrorInfo {
    private int code;
    private ErrorCategory category;
    /**
     * Starts empty, so an error built without a message reports an empty string rather than null.
     */
    private String message = "";
    /**
     * Insertion order is kept, and setting the same name again replaces its value.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public int getCode() {
        return code;
    }

    public ErrorCategory getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public static class Builder {
        private final ErrorInfo info = new ErrorInfo();

        public Builder code(int code) {
            info.code = code;
            return this;
        }

        public Builder category(ErrorCategory category) {
            info.category = category;
            return this;
        }

        /** The message, its {0}, {1}, ... filled from args. */
        public Builder message(String message, Object[] args) {
            // Quotes are doubled first so MessageFormat prints them as written instead of starting
            // a quoted section. For example, can't open {0} with the argument a.txt gives can't
            // open a.txt. With no arguments the text is used unchanged, so any placeholders stay
            // visible.
            info.message = args == null || args.length == 0 ? message : MessageFormat.format(message.replace("'", "''"), args);
            return this;
        }

        public Builder property(String name, String value) {
            info.properties.put(name, value);
            return this;
        }

        public ErrorInfo build() {
            // Returns the builder's own instance, so any setter called after build still changes
            // the ErrorInfo already handed out.
            return info;
        }
    }
}
