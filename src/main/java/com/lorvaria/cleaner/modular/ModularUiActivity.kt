/*
 * ARouter activity at /clean/ModularUiActivity that reads one string extra, prints it with a
 * prefix, and then shows the modular UI layout.
 */
package com.lorvaria.cleaner.modular

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.R

import unnamed.TextDecoder

@Route(path = "/clean/ModularUiActivity")
class ModularUiActivity : AppCompatActivity()  {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // s is null when the extra is missing, and the print then shows "null".
        val s = intent.getStringExtra(TextDecoder.decode(""))
        println(TextDecoder.decode("") + s)

        setContentView(R.layout.activity_modular_ui)
    }


}
