package com.lorvaria.cleaner.widget

import android.animation.AnimatorListenerAdapter

open class AnimatorFinishListener : AnimatorListenerAdapter()
