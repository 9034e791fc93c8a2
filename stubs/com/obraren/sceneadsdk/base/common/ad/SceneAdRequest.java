// Stand-in for the ad SDK's SceneAdRequest: the ad position id of a request and its page path.
package com.obraren.sceneadsdk.base.common.ad;

public class SceneAdRequest {
    private final String sceneAdId;
    private final SceneAdPath adPath;

    public SceneAdRequest(String sceneAdId) {
        this(sceneAdId, new SceneAdPath());
    }

    public SceneAdRequest(String sceneAdId, SceneAdPath adPath) {
        this.sceneAdId = sceneAdId;
        this.adPath = adPath == null ? new SceneAdPath() : adPath;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getSceneAdIdInt() {
        try {
            return Integer.parseInt(sceneAdId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }
}
