/*
 * Maps fixed module key strings to their display labels, building the lookup table the first time
 * a label is requested.
 */
package unnamed;

import java.util.HashMap;

public class ModuleLabels {
    /**
     * Null until the first getLabel call fills it through initLabels.
     */
    private static HashMap<String, String> labels;

    /**
     * The key fields are public and not final, but the table stores the values they held when
     * initLabels ran, so a later reassignment is not reflected in it.
     */
    public static String cleanKey = "clean";
    public static String boostKey = "boost";
    public static String wxCleanKey = "wx_clean";
    public static String photoCleanKey = "phto";
    public static String appKey = "app";
    public static String notifyKey = "notify";
    public static String appLockKey = "secret";
    public static String cpuTempKey = "cool";
    public static String gameKey = "game";
    public static String homeListKey = "home_list";
    public static String homeTitleBarKey = "home_titlebara";

    public static String getLabel(String key) {
        if (labels == null) {
            initLabels();
        }
        // A key that was never put into the table returns null.
        return labels.get(key);
    }

    /**
     * Each of the eleven key fields is mapped to exactly one label.
     */
    private static void initLabels() {
        labels = new HashMap<String, String>();
        labels.put(cleanKey, "垃圾清理");
        labels.put(boostKey, "手机加速");
        labels.put(wxCleanKey, "微信专清");
        labels.put(appKey, "应用管理");
        labels.put(photoCleanKey, "相册瘦身");
        labels.put(notifyKey, "通知栏管理");
        labels.put(appLockKey, "应用锁");
        labels.put(cpuTempKey, "CPU温度");
        labels.put(gameKey, "游戏加速器");
        labels.put(homeListKey, "首页列表功能受损");
        labels.put(homeTitleBarKey, "首页顶部栏警示标志");
    }
}
