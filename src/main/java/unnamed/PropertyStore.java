/*
 * Keeps one configuration value in a Java properties file. A lazily created singleton loads the
 * file once when it is constructed, and getValue reads that cached copy. setValue writes through
 * putProperty and then replaces the singleton so later reads see the new content. In debug builds
 * both reading and writing also require a decoded permission; outside debug builds, reads have no
 * such check and setValue does nothing.
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 将属性存储在文件中
 */
public class PropertyStore {
    private static final String configKey = TextDecoder.decode("");

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance.
     */
    private static volatile PropertyStore instance = null;
    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        return instance;
    }

    private PropertyStore (){
        properties = new Properties();
        // A missing or unreadable file is only logged, which leaves properties empty so getValue
        // returns the empty default.
        try (FileInputStream in = new FileInputStream(StoragePaths.CONFIG_FILE)) {
            properties.load(in);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private Properties properties;

    //写入
    private static void putDefault(String key, String value) {
        putProperty(StoragePaths.CONFIG_FILE, key, value);
    }

    /**
     * Reads the whole file, sets one key and rewrites it. The file must already exist: opening the
     * input first throws FileNotFoundException, which is caught as an IOException and logged.
     */
    public static void putProperty( String filePath, String key, String value) {
        Properties prop = new Properties();
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(filePath);
            prop.load(input);
            // Opening the output truncates the file, so it has to come after load().
            output = new FileOutputStream(filePath);
            prop.setProperty(key, value);
            prop.store(output, TextDecoder.decode("") + key + TextDecoder.decode(""));
        } catch (IOException io) {
            Log.e(TextDecoder.decode(""), TextDecoder.decode("") + filePath + TextDecoder.decode("") + key + TextDecoder.decode(""));
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getValue() {
        if (properties != null) {
            // In debug builds the cached value comes back only when the permission is granted;
            // otherwise control falls through to the empty string.
            if(DebugFlags.isDebug()) {
                if (PermissionUtils.isGranted(TextDecoder.decode(""))) {
                    return properties.getProperty(configKey, "");
                }
            } else {
                return properties.getProperty(configKey, "");
            }
        }
        return "";
    }

    public void setValue(String value) {
        if (DebugFlags.isDebug()) {
            if (PermissionUtils.isGranted(TextDecoder.decode(""))) {
                File dir = new File(StoragePaths.CONFIG_DIR);
                if (!dir.exists()) {
                    // mkdir creates just one level, so the parent of CONFIG_DIR must already
                    // exist.
                    dir.mkdir();
                }
                File file = new File(StoragePaths.CONFIG_FILE);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                putDefault(configKey, value);
                // reload so the singleton reflects the written file
                instance = new PropertyStore();
            }
        }
    }

}
