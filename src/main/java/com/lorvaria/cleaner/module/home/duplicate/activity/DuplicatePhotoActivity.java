package com.lorvaria.cleaner.module.home.duplicate.activity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class DuplicatePhotoActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.duplicate_photo_title;
    }
}
