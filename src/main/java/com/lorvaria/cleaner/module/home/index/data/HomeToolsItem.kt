/*
 * Mutable record for a tool entry whose button text color follows its button state.
 */
package com.lorvaria.cleaner.module.home.index.data

import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import unnamed.TextDecoder

data class HomeToolsItem(var title: String,
                         var msgSpannable: Spanned,
                         var icon: Int,
                         var buttonText: String,
                         var buttonState: Int,
                         var routerUri: Uri) {
    /**
     * States 1 and 3 each get their own decoded color and every other state gets a third;
     * Color.parseColor throws IllegalArgumentException if the decoded text is not a valid color.
     */
    fun getButtonTextColor(): Int {
        return when (buttonState) {
            1 -> Color.parseColor(TextDecoder.decode(""))
            3 -> Color.parseColor(TextDecoder.decode(""))
            else -> Color.parseColor(TextDecoder.decode(""))
        }
    }
}
