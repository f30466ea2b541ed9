package com.ixnevex.reslib.enums

/**
 * The kinds of control a top bar item ("type" of a top_bar left/middle/right/bottom entry) puts on
 * the toolbar; value is the type text of the server config. fuck stands for an item without a type.
 */
enum class TopBarControlType(val value: String) {
    /**
     * Each value equals its constant's name. Keep them equal when adding one, so a lookup by name
     * and a lookup by value agree.
     */
    fuck("fuck"),
    navigate("navigate"),
    member("member"),
    voiceHelper("voiceHelper"),
    qrCode("qrCode"),
    searchBox("searchBox"),
    searchBtn("searchBtn"),
    text("text"),
    date("date"),
    logo("logo"),
    weather("weather")
}
