package DorreTor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;

/**
 * String helpers.
 */
public class StringUtil {
    /**
     * Null and "" count as empty; text of only spaces does not.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean equalsIgnoreCase(String first, String second) {
        // Null equals only null; two non-null texts are compared ignoring case.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /** Fills {0}, {1}, ... of a pattern; other text, quotes included, stays as it is. */
    public static String format(String pattern, Object... args) {
        // Single quotes are doubled so MessageFormat keeps them as text, e.g. "it's {0}" with "x"
        // gives "it's x". Number arguments are still formatted for the default locale, so 1234 may
        // come out as "1,234".
        return MessageFormat.format(pattern.replace("'", "''"), args);
    }

    /** true, yes, on and 1 are true; false, no, off and 0 are false; anything else the default. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (value != null) {
            // Trimmed and lower-cased first, so " YES " is true.
            switch (value.trim().toLowerCase()) {
                case "true": case "yes": case "on": case "1":
                    return true;
                case "false": case "no": case "off": case "0":
                    return false;
                default:
            }
        }
        return defaultValue;
    }

    /** The message of an exception, or its class name when it has none. */
    public static String getMessage(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        // Null text or part gives false. An empty part is found in every non-null text.
        return text != null && part != null
            && (ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part));
    }

    /** The parts of a text between a separator. */
    public static String[] split(String text, String separator) {
        // The separator is quoted, so "." splits on dots, not any character. String.split drops
        // trailing empty parts, so "a,b,," gives [a, b]. An empty text gives one empty part.
        return text.split(java.util.regex.Pattern.quote(separator));
    }

    /** A value as text; a decimal without exponent. */
    public static String toText(Object value) {
        // A BigDecimal of 1E+3 gives "1000". Null gives "null".
        return value instanceof java.math.BigDecimal ? ((java.math.BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    public static boolean contains(String[] values, String value, boolean ignoreCase) {
        for (String candidate : values) {
            // Neither the array nor its entries may be null. A null value matches nothing.
            if (ignoreCase ? candidate.equalsIgnoreCase(value) : candidate.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static String join(String separator, String[] values) {
        return String.join(separator, values);
    }

    /** The first value that is not empty, or null. */
    public static String firstNonEmpty(String first, String second) {
        // An empty first value falls through to second just as null does.
        return !isEmpty(first) ? first : !isEmpty(second) ? second : null;
    }

    /** A key to look names up by: lower case, letters and digits only. */
    public static String normalizeKey(String key) {
        // Null gives "". For example, "Sales_Order-1" gives "salesorder1"; letters outside a-z are
        // dropped.
        return key == null ? "" : key.toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    /** A URL without its trailing slashes, when asked to. */
    public static String normalizeUrl(String url, boolean stripTrailingSlash) {
        // Removes every trailing slash, so "a//" gives "a".
        return stripTrailingSlash ? url.replaceAll("/+$", "") : url;
    }

    /** scheme://host[:port] of a URL, or host[:port] without the scheme; a URL without a scheme is read as https. */
    public static String getHostAddress(String url, boolean withScheme) {
        java.net.URI uri = java.net.URI.create(url.contains("://") ? url : "https://" + url);
        String host = uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort());
        return withScheme ? uri.getScheme() + "://" + host : host;
    }

    public static long toLong(String value, long defaultValue) {
        try {
            // Null, a non-number, or a number beyond the long range all give the default.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Copies the values of source into target; existing ones only when overwrite is set. */
    public static void merge(ValueMap source, ValueMap target, boolean overwrite) throws DataException {
        for (String name : source.names()) {
            // A name whose first value is null counts as absent, so it is filled even without
            // overwrite.
            if (overwrite || target.get(name) == null) {
                target.set(name, source.get(name));
            }
        }
    }

    /** Sets the paths of the error fields of a JSON answer, and of its result fields. */
    public static void setPaths(ValueMap values, String[] errorPaths, String[] resultPaths) {
        // Paths are joined with commas, so a path that contains a comma reads back as two.
        values.set("errorpaths", String.join(",", errorPaths));
        values.set("resultpaths", String.join(",", resultPaths));
    }

    public static String fromBoolean(boolean value) {
        return String.valueOf(value);
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    public static String urlEncode(String text) {
        // URLEncoder writes a space as "+". Here it becomes "%20", so "a b" gives "a%20b". A
        // literal plus is already "%2B" and is not touched.
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public static String[] getKeys(Map<String, ?> map) {
        return map.keySet().toArray(new String[0]);
    }

    public static String[] getSortedKeys(Map<String, ?> map) {
        String[] keys = getKeys(map);
        // Natural String order, so upper-case names sort before lower-case ones.
        Arrays.sort(keys);
        return keys;
    }
}
