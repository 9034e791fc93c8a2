/*
 * Opens MMKV stores whose IDs carry a prefix worked out once from the current process name. When
 * the name lacks the decoded marker the prefix is empty; otherwise it is the rewritten process
 * name plus a decoded suffix.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

public class MmkvFactory {
    private static String processPrefix;
    private static void initPrefix() {
        // Computed at most once; later calls reuse the stored prefix.
        if (processPrefix != null) return;
        String processName = ProcessUtils.getCurrentProcessName();
        if (!processName.contains(TextDecoder.decode(""))) {
            processPrefix = "";
            return;
        }
        processName = processName.replaceAll(TextDecoder.decode(""), TextDecoder.decode(""));
        processName += TextDecoder.decode("");
        processPrefix = processName;
    }

    public static MMKV create(String mmapID) {
        initPrefix();
        // The same mmapID therefore maps to different stores in processes whose prefixes differ.
        return MMKV.mmkvWithID(processPrefix + mmapID);
    }
}
