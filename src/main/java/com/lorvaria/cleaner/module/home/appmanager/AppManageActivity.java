package com.lorvaria.cleaner.module.home.appmanager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class AppManageActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.app_manage_title;
    }
}
