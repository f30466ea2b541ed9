package com.example.circleandburst.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of a post inside a list row: shows all pictures, and leaves taps on the row
 * free (it takes no focus, so the row stays clickable).
 */
public class JHNotScrollGridFocusView extends JHNotScrollGridView {
    public JHNotScrollGridFocusView(Context context) {
        super(context);
        // Set in both constructors, so grids inflated from layouts are unfocusable too.
        setFocusable(false);
    }

    public JHNotScrollGridFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }
}
