/*
 * Full-screen dialog that holds a FontResizeView slider. Tapping the background or the cancel view
 * dismisses it, and each show resets the slider to the detail font scale level stored in
 * AppConfig.
 */
package com.ixnevex.newsmodule.view

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager

import com.ixnevex.appfactory.cache.AppConfig
import com.ixnevex.assembly.views.FontResizeView
import com.ixnevex.newsmodule.R

class FontResizeDialog(
    context: Context,
    var listener: FontResizeView.OnFontChangeListener? = null
) : Dialog(context, R.style.ProgressDialogStyle) {


    var appConfig: AppConfig
    var fontSizeCtl: FontResizeView

    init {
        setContentView(R.layout.font_resize_dialog)
        appConfig = AppConfig(context)
        fontSizeCtl = findViewById(R.id.fontSizeCtl)
        findViewById<View?>(R.id.clickBgView)?.setOnClickListener { dismiss() }
        findViewById<View?>(R.id.cancel)?.setOnClickListener { dismiss() }
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        // Only the listener passed at construction reaches the slider, because it is handed over
        // here once.
        fontSizeCtl.setOnFontChangeListener(listener)
    }

    override fun show() {
        super.show()
        // This runs after super.show, so each reopening shows the saved level rather than the
        // slider's last position.
        fontSizeCtl.setSliderGrade(appConfig.getDetailFontScaleLevel())
    }
}
