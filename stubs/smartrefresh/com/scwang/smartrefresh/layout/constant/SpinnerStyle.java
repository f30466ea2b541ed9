// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer sits while the content is pulled. */
public enum SpinnerStyle {
    /** Moves together with the content. */
    Translate,
    /** Stays fixed behind the content, which uncovers it. */
    FixedBehind,
    /** Stays fixed in front of the content. */
    FixedFront
}
