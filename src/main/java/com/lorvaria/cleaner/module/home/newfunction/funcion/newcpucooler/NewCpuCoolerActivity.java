package com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class NewCpuCoolerActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.cpu_cooler_title;
    }
}
