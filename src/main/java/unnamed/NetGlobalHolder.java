package unnamed;

public class NetGlobalHolder {

    public static boolean openPushSetting() {
        return ConfigManager2.getInstance().getConfig().isPushEnabled();
    }
}
