/*
 * Entry activity reached through an alias: it forwards straight to CleanerADStartActivity, marks
 * the launch as coming from the alias, and closes itself.
 */
package com.lorvaria.cleaner.launch

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import unnamed.BehaviorCounter

class AliasMainActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1, -1)
        super.onCreate(savedInstanceState)

        startActivity(Intent(this, CleanerADStartActivity::class.java))

        BehaviorCounter.setLaunchFromAlias(true)

        // Takes this activity off the back stack.
        finish()
    }
}
