// Stand-in for the ad SDK's PreloadConfig: apps the server asks to pre-download, with their launch params.
package com.obraren.sceneadsdk.adcore.predownload;

import java.util.List;

public class PreloadConfig {
    public List<PreloadItem> list;

    public List<PreloadItem> getList() {
        return list;
    }

    public static class PreloadItem {
        public int id;
        public int sort;
        public String adSourceId;
        public Launch launch;

        public int getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public String getAdSourceId() {
            return adSourceId;
        }

        public Launch getLaunch() {
            return launch;
        }
    }

    public static class Launch {
        public int typeId;
        public LaunchParam param;

        public int getTypeId() {
            return typeId;
        }

        public LaunchParam getParam() {
            return param;
        }
    }

    public static class LaunchParam {
        public String packageName;
        public String downloadUrl;
        public String appName;

        public String getPackageName() {
            return packageName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getAppName() {
            return appName;
        }
    }
}
