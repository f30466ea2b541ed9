/*
 * Holds one message in the assistant conversation, normally created through the companion
 * builders. The builders set helperType together with its payload. TxtItem messages carry text.
 * CardItem messages carry search results, a navigation result, or nothing at all for a failure.
 */
package com.pelrelia.asr.model

import com.pelrelia.asr.AsrSearchItem

class HelperDataItem {
    var helperType: HelperType = HelperType.TxtItem
    var text: String? = ""
    var navigate: AsrCmdResultItem? = null
    var searchNewsItems: List<AsrSearchItem>? = null
    /**
     * No builder here sets this, so it stays an empty string unless assigned directly.
     */
    var searchText: String? = ""

    companion object {

        @JvmStatic
        fun buildTxtMsg(txt: String): HelperDataItem {
            val item = HelperDataItem()
            item.helperType = HelperType.TxtItem
            item.text = txt
            return item
        }

        @JvmStatic
        fun buildSearchMsg(searchData: List<AsrSearchItem>? = null): HelperDataItem {
            val item = HelperDataItem()
            item.helperType = HelperType.CardItem
            item.searchNewsItems = searchData
            return item
        }

        @JvmStatic
        fun buildOpenNavMsg(navigate: AsrCmdResultItem?): HelperDataItem {
            // This reuses buildSearchMsg with no data, so a navigation message is a CardItem whose
            // searchNewsItems is null.
            val item = buildSearchMsg()
            item.navigate = navigate
            return item
        }

        @JvmStatic
        fun buildFailedMsg(): HelperDataItem {
            // A failure card has no payload: text keeps its empty default, and navigate and
            // searchNewsItems stay null.
            val item = HelperDataItem()
            item.helperType = HelperType.CardItem
            return item
        }
    }


}
