/*
 * Defines scroll flag constants and a flag check in which flag 0 matches only an exact 0 and any
 * other flag is a bitmask test.
 */
package com.pelrelia.nav2.fragment

const val FLAG_SCROLL_INIT = 0
const val FLAG_SCROLL_TOP = 0x1
const val FLAG_SCROLL_POSITION = 0x2


infix fun Int.hasFlag(flag: Int): Boolean {
    return if (flag == 0) this == flag else this and flag != 0
}
