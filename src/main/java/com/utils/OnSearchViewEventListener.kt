/*
 * Receives search-bar events: text edits, icon taps, submitted queries, and the overlay opening or
 * closing.
 */
package com.utils

interface OnSearchViewEventListener {
    fun onTextChange(text: String)
    fun onShowSearchRelativeView()
    fun onStartImageClick()
    fun onCloseImageClick()
    fun onSearch(searchText: String)
    fun onCloseSearchRelativeView()
}
