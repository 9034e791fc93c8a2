/*
 * Sets one layout as its content and adds no other behaviour.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;

public class WallpaperAnimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_anim);
    }
}
