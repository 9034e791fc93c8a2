/*
 * Immutable tab description; as a data class it gets equals, hashCode and copy over all four
 * fields.
 */
package com.lorvaria.cleaner.home.data

data class NewTabDataBean(val type: Int, val title: String, val iconSelected: String, val iconUnSelect: String)
