/*
 * Categories that a JunkCleanInfo entry is tagged with through its type field.
 */
package com.lorvaria.cleaner.module.home.junkclean;

public enum IJunkType {
    CACHE, RESIDUAL_FILE, APK_FILE, MEMORY, BIG_FILE
}
