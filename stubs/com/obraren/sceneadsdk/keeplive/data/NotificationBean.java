// Stand-in for the ad SDK's NotificationBean: the keep-alive notification bar's content from the server.
package com.obraren.sceneadsdk.keeplive.data;

public class NotificationBean {
    public NbarObject nbarObject;

    public NbarObject getNbarObject() {
        return nbarObject;
    }

    public static class NbarObject {
        public int type;
        public int jumpType;
        public String jumpUrl;
        public String title;
        public String content;
        public String btnText;
        public String iconUrl;

        public int getType() {
            return type;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBtnText() {
            return btnText;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
