package DorreTor;

import java.util.Locale;

/**
 * Answers questions about the machine the provider runs on.
 */
class SystemUtil {
    public static String osName() {
        return System.getProperty("os.name", "");
    }

    /**
     * Tells whether an OS name belongs to a family: "Unix" takes the Unix-like systems (Linux, AIX,
     * Solaris, the BSDs, HP-UX), any other family matches names that start with it.
     */
    public static boolean matches(String family, String osName) {
        // Locale.ROOT keeps lower-casing the same on every default locale. A null name is read as
        // "".
        String os = osName == null ? "" : osName.toLowerCase(Locale.ROOT);
        if ("unix".equalsIgnoreCase(family)) {
            return os.contains("nix") || os.contains("nux") || os.contains("aix")
                || os.contains("sunos") || os.contains("solaris") || os.contains("bsd")
                || os.contains("hp-ux");
        }
        // The family must not be null. For example, "Windows" matches "Windows 10".
        return os.startsWith(family.toLowerCase(Locale.ROOT));
    }
}
