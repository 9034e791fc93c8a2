package com.lorvaria.cleaner.module.home.shortvideo;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class ShortVideoCleanActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.short_video_clean_title;
    }
}
