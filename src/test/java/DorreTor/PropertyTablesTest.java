/*
 * Checks the connection property tables that NameProvider.getNames exposes. Each table is a flat
 * String array made of rows of 19 entries, and PropertyDefinitions derives some defaults from the
 * os.name system property.
 */
package DorreTor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class PropertyTablesTest {

    /**
     * Maps each row's name (offset 0) to the entry at offset 3, which these tests read as the
     * default; row 0, for example, gives AuthScheme to Basic.
     */
    private static Map<String, String> defaults(String[] table) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < table.length; i += 19) {
            map.put(table[i], table[i + 3]);
        }
        return map;
    }

    @Test
    void everyTableHoldsWholeRowsOfNineteenNamedTwice() {
        NameProvider[] tables = {SapByDesignConnectionProperties.INSTANCE, SapByDesignConnectionProperties2.INSTANCE,
            PropertyDefinitions.instance, ConnectionPropertyMetadata3.INSTANCE, ConnectionPropertyMetadata4.INSTANCE};
        for (NameProvider table : tables) {
            String[] names = table.getNames();
            // Each table needs more than 100 rows and a whole number of rows of 19, and entry 15
            // of every row must repeat entry 0.
            assertTrue(names.length > 19 * 100, table.getClass().getSimpleName());
            assertEquals(0, names.length % 19, table.getClass().getSimpleName());
            for (int i = 0; i < names.length; i += 19) {
                assertEquals(names[i], names[i + 15], table.getClass().getSimpleName() + " row " + i / 19);
            }
            assertEquals("AuthScheme", names[0]);
            assertEquals("Basic", names[3]);
            // assertSame requires getNames to return the same array on every call, so callers
            // share one array.
            assertSame(names, table.getNames());
        }
    }

    @Test
    void oauthSettingsAndProxyDefaultsFollowTheOperatingSystem() {
        String os = System.getProperty("os.name");
        // os.name is changed, and a new PropertyDefinitions is built for each value. The finally
        // block restores the real value so later tests see it.
        try {
            System.setProperty("os.name", "Linux");
            Map<String, String> unix = defaults(new PropertyDefinitions().getNames());
            System.setProperty("os.name", "Mac OS X");
            Map<String, String> mac = defaults(new PropertyDefinitions().getNames());
            System.setProperty("os.name", "Windows 11");
            Map<String, String> windows = defaults(new PropertyDefinitions().getNames());

            // Linux and Mac get a file path ending in /OAuthSettings.txt, while Windows gets a
            // registry location; ProxyAutoDetect is False only on Linux.
            assertTrue(unix.get("OAuthSettingsLocation").endsWith("/OAuthSettings.txt"));
            assertEquals("False", unix.get("ProxyAutoDetect"));
            assertTrue(mac.get("OAuthSettingsLocation").endsWith("/OAuthSettings.txt"));
            assertEquals("True", mac.get("ProxyAutoDetect"));
            assertEquals("registry://%DSN%", windows.get("OAuthSettingsLocation"));
            assertEquals("True", windows.get("ProxyAutoDetect"));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
