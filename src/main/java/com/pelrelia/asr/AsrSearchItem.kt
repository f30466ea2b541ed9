/*
 * Row model for voice search: type chooses the row kind, and data holds that row's result object.
 */
package com.pelrelia.asr

class AsrSearchItem {
    var type = NewsMark

    var data: Any? = null

    companion object {
        const val News = 2  //新闻item
        const val App = 1   //应用item
        const val AppMark = 3//相关应用标题
        const val NewsMark = 4//相关新闻标题
    }
}
