/*
 * Two states, NORMAL and CLEAN, with no data or behaviour attached.
 */
package com.lorvaria.cleaner.utils

enum class HomeCleanViewState {
    NORMAL, CLEAN
}
