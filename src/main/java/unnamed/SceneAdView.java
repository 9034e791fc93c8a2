/*
 * View contract an ad view implements: enabling, progress, status, and reporting its ad path.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 *
 * 广告view接口
 *
 */
public interface SceneAdView {

    void setEnable(boolean isEnable);

    void setProgress(float progress);


    SceneAdPath getAdPath();


    void setStatus(int status);

}
