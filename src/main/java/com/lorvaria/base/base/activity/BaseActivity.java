/*
 * Base activity that runs ARouter injection for every subclass.
 */
package com.lorvaria.base.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass's @Autowired fields are filled once its own
        // super.onCreate call returns.
        ARouter.getInstance().inject(this);
    }
}
