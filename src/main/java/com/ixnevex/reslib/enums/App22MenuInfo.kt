package com.ixnevex.reslib.enums

import com.ixnevex.reslib.model.TopBarItem

/**
 * Implemented by a home activity that hosts side menus: which top-bar items (member, navigate) open
 * the left and the right menu. The toolbar reads it to send OpenLeftMenu / OpenRightMenu.
 */
interface App22MenuInfo {
    /**
     * All four are nullable, so readers must handle a side with no item.
     */
    var containLeftNavigate: TopBarItem?
    var containRightNavigate: TopBarItem?
    var containLeftMember: TopBarItem?
    var containRightMember: TopBarItem?
}
