/*
 * Placeholder ad source: init does nothing, isReady always returns true, and every ad style is
 * treated as neither cacheable nor video.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

public class StubAdSource extends AdSource {
    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {

    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean canCache(int adStyle) {
        return false;
    }

    @Override
    public boolean isVideoAd(int adStyle) {
        return false;
    }


}
