package com.pelrelia.live.component.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Look of the live component that the host app may set before opening it: the theme colour used
 * for bars, buttons and labels, and the placeholder of room covers (null: the bundled one).
 */
public class HqyLiveModuleConst {
    /**
     * Static and public: one value for the whole process, set by the host before the component
     * opens.
     */
    public static int ThemeBgColor = Color.parseColor("#E8413C");

    public static Drawable defaultLoadingPlaceHolder = null;
}
