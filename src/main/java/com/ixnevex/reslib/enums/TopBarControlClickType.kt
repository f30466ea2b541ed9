package com.ixnevex.reslib.enums

/**
 * What a click on a top bar item does ("click" of a top_bar entry): go to the home page, refresh
 * the current page, or scroll it to the top.
 */
enum class TopBarControlClickType {
    /**
     * valueOf on this enum needs the exact, case-sensitive constant name.
     */
    home,
    refresh,
    top
}
