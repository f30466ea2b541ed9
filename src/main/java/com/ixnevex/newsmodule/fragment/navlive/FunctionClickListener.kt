/*
 * Wraps a lambda as a View.OnClickListener, passing each clicked view to it.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.view.View

internal class FunctionClickListener(private val function : (View) -> Unit) : View.OnClickListener {
    override fun onClick(v : View) = function(v)
}
