package com.lorvaria.cleaner.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            Object home = ARouter.getInstance().build("/variant/HomeFragmentEx").navigation(this);
            if (home instanceof Fragment) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_container, (Fragment) home).commit();
            }
        }
    }
}
