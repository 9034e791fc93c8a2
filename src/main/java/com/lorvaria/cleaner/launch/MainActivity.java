/*
 * Host activity that adds the "/variant/HomeFragmentEx" fragment from ARouter and forwards its
 * lifecycle and activity results to a HomePresenter. The presenter is created in onCreate and
 * released in onDestroy.
 */
package com.lorvaria.cleaner.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.presenter.HomePresenter;

public class MainActivity extends AppCompatActivity {
    private HomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new HomePresenter(this);
        // On recreation, the fragment manager restores the fragment already added, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            // navigation returns Object; a null result or a non-Fragment result leaves the
            // container empty.
            Object home = ARouter.getInstance().build("/variant/HomeFragmentEx").navigation(this);
            if (home instanceof Fragment) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_container, (Fragment) home).commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        // Runs on every resume, after presenter.resume.
        presenter.tryShowAd();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity's own onPause, and is destroyed before the
        // activity's own onDestroy.
        presenter.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, whatever the request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
