// Stand-in for the Mustang ad module's load callback (unnamed.MustangLoadCallback): the ad and its plan, or why none came.
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

public interface MustangLoadCallback<T> {
    void onSuccess(T ad, AdPlanDto adPlanDto);

    void onError(String errorMsg);
}
