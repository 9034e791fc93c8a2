/*
 * Activity with no behaviour beyond what AppCompatActivity provides.
 */
package com.lorvaria.cleaner.module.home.permission.activity;

import androidx.appcompat.app.AppCompatActivity;

public class GuideOpenActivity extends AppCompatActivity {
}
