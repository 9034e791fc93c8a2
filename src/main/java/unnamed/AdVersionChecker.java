/*
 * Reports, for every CheckAdType constant, whether its version file can be read and at what
 * version, and flags ad types whose version is below their minimum. initialize builds report rows
 * through the inherited DebugCheckHandler add methods. isEnabled repeats the same readStaticFields
 * lookup and stops at the first outdated type. Both methods walk checkTypes in enum declaration
 * order, so report rows and the first flagged type follow that order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.debug.check.CheckAdType;
import com.obraren.sceneadsdk.debug.check.VersionAccessError;

import java.util.Arrays;
import java.util.List;

public class AdVersionChecker extends DebugCheckHandler {

    /**
     * Fixed list of all CheckAdType values in declaration order; Arrays.asList gives a fixed-size
     * view, so entries cannot be added or removed.
     */
    private final List<CheckAdType> checkTypes = Arrays.asList(CheckAdType.values());

    public AdVersionChecker(DebugCheckHandler manager) {
        super(manager);
    }

    @Override
    public void initialize(Context context) {
        StringBuilder nonExistFiles = new StringBuilder();
        for (CheckAdType checkAdType : checkTypes) {
            // A null record means this type's version file could not be read, so the type is
            // tagged and collected instead of getting a version row.
            VersionReader.VersionRecord versionRecord = readStaticFields(checkAdType.getFileName());
            final String adTypeName = checkAdType.getName() + TextDecoder.decode("");
            if (versionRecord == null) {
                addPrimaryTagged(adTypeName);
                // Each missing type adds a decoded prefix, its name and a comma, so two missing
                // types give two such entries ending in ','; the last comma is cut off further
                // down.
                nonExistFiles.append(TextDecoder.decode("")).append(adTypeName).append(',');
                continue;
            }
            addPrimaryItem(adTypeName, versionRecord.getVersionCode());
        }
        // Level 100 is used when every type had a record; otherwise level -1 carries the joined
        // list with its trailing comma removed by substring.
        if (TextUtils.isEmpty(nonExistFiles)) {
            addLeveledTertiaryItem(TextDecoder.decode(""), 100, TextDecoder.decode(""));
        } else {
            addLeveledTertiaryItem(TextDecoder.decode(""), -1, nonExistFiles.substring(0, nonExistFiles.length() - 1));
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        for (CheckAdType checkAdType : checkTypes) {
            VersionReader.VersionRecord versionRecord = readStaticFields(checkAdType.getFileName());
            if (versionRecord == null) {
                continue;
            }
            // Only types with a readable record are compared, and the first one whose versionCode
            // is below getMinVersionCode ends the loop, so later types are not checked.
            if (versionRecord.versionCode < checkAdType.getMinVersionCode()) {
                String adName = checkAdType.getName();
                String versionText = checkAdType.getVersion();
                String errorMessage = TextDecoder.decode("") + adName + TextDecoder.decode("") + versionText;
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                // The same message is passed to StringTask, run on the UI thread 10000 ms later;
                // returning true reports that an outdated type was found.
                ThreadUtils.runInUIThreadDelayed(new StringTask(errorMessage), 10000);
                return true;
            }
        }
        return false;
    }

    public static void throwVersionError(String adName) {
        throw new VersionAccessError(adName);
    }

    @Override
    public String getTag() {
        return null;
    }
}
