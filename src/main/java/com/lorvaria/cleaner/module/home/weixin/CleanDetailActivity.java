/*
 * Feature screen customised only by the title string resource it returns from titleRes.
 */
package com.lorvaria.cleaner.module.home.weixin;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class CleanDetailActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.clean_detail_title;
    }
}
