/*
 * Result panel that shows a size text and loads a feed ad into its own container. The worker is
 * built on the first load and reused after that.
 */
package com.lorvaria.cleaner.module.home.boost.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.HomeFlowFeedAdRender;

public class DeepCleanResultView extends FrameLayout {
    private final TextView tvSize;
    private final ViewGroup adContainer;
    private String resultSize;
    private AdWorker flowAdWorker;

    public DeepCleanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout inside this view, so findViewById can reach its parts.
        LayoutInflater.from(context).inflate(R.layout.view_deep_clean_result, this, true);
        tvSize = findViewById(R.id.tv_deep_clean_result_size);
        adContainer = findViewById(R.id.fl_deep_clean_ad);
    }

    /**
     * Stores the text, then refreshList shows it at once.
     */
    public void setResultSize(String size) {
        resultSize = size;
        refreshList();
    }

    public void setClickBack(Function0<Unit> clickBack) {
        // The back view calls the given function on each click.
        findViewById(R.id.iv_deep_clean_back).setOnClickListener(v -> clickBack.invoke());
    }

    public void refreshList() {
        tvSize.setText(resultSize);
    }

    public void loadDeepCleanResultFlowAd(Activity activity) {
        // The worker is built once with this container and renderer; later calls reuse it with the
        // same activity.
        if (flowAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(adContainer);
            // Every ad is drawn by HomeFlowFeedAdRender, whatever style or native ad is passed in.
            params.setCusStyleRenderFactory((style, context, parent, nativeAd) -> new HomeFlowFeedAdRender(context, parent));
            flowAdWorker = new AdWorker(activity, new SceneAdRequest(""), params);
        }
        // Loads on every call, including the first.
        flowAdWorker.load();
    }
}
