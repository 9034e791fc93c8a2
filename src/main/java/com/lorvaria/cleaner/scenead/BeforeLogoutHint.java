/*
 * Activity with no behaviour beyond what AppCompatActivity provides.
 */
package com.lorvaria.cleaner.scenead;

import androidx.appcompat.app.AppCompatActivity;

public class BeforeLogoutHint extends AppCompatActivity {
}
