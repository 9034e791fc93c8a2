/*
 * Feature screen that adds a full-size ShortCleanResultView to the parent of the inherited list
 * view. It fills that view with the size from VideoJunkSize, a news list and an ad. The ad is
 * loaded in onCreate and destroyed in onDestroy, both through the same result view.
 */
package com.lorvaria.cleaner.module.home.shortvideo;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;
import com.lorvaria.cleaner.view.ShortCleanResultView;

import unnamed.VideoJunkSize;

public class ShortVideoCleanActivity extends FeatureActivity {
    private ShortCleanResultView resultView;

    @Override
    protected int titleRes() {
        return R.string.short_video_clean_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultView = new ShortCleanResultView(this);
        ((ViewGroup) tvList.getParent()).addView(resultView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The size is read once at creation, and updateCleanResult is called after it so the
        // result uses that value.
        resultView.setFileSize(VideoJunkSize.INSTANCE.getSize());
        resultView.updateCleanResult();
        resultView.showNewsList(getSupportFragmentManager());
        resultView.loadAd(this);
    }

    @Override
    protected void onDestroy() {
        resultView.destroyAd();
        super.onDestroy();
    }
}
