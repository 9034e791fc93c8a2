/*
 * Lazily loads a Properties file from CacheFileNames.CACHE_FILE_PATH into a singleton, but only
 * when DebugFlags reports debugging enabled. It exposes two string values from that file. Both
 * getters return an empty string when debugging is off or the key is absent.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PropertiesConfig {

    private static PropertiesConfig instance = null;
    private Properties properties;

    private static final String keyOne = TextDecoder.decode("");
    private static final String keyTwo = TextDecoder.decode("");

    private PropertiesConfig() {
        // When the flag is off, properties stays null, and the getters test the same flag before
        // reading it. A missing or unreadable file only prints a trace and leaves an empty
        // Properties.
        if (DebugFlags.isEnabled()) {
            properties = new Properties();
            try {
                properties.load(new FileInputStream(CacheFileNames.CACHE_FILE_PATH));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static PropertiesConfig getInstance() {
        if (instance == null) {
            synchronized (PropertiesConfig.class) {
                // Checked again inside the lock, so two threads racing past the first check build
                // only one instance.
                if (instance == null) {
                    instance = new PropertiesConfig();
                }
            }
        }
        return instance;
    }

    public String getValueOne() {
        String result = "";
        if (DebugFlags.isEnabled()) {
            result = properties.getProperty(keyTwo, "");
        }
        return result;
    }

    public String getValueTwo() {
        String resutl = "";
        if (DebugFlags.isEnabled()) {
            resutl = properties.getProperty(keyOne, "");
        }
        return resutl;
    }
}
