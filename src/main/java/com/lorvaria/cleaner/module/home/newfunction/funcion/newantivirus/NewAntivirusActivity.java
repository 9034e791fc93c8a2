/*
 * Feature screen whose only customisation is the title string resource it returns to
 * FeatureActivity through titleRes.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class NewAntivirusActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.antivirus_title;
    }
}
