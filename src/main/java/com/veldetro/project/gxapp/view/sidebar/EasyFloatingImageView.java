package com.veldetro.project.gxapp.view.sidebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The floating image shown beside the sidebar while an image section is touched.
 */
public class EasyFloatingImageView extends AppCompatImageView {
    /**
     * The code constructor, for views built without XML.
     */
    public EasyFloatingImageView(Context context) {
        super(context);
    }

    public EasyFloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
