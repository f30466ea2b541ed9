/*
 * Holds a rectangle given by its top-left and bottom-right points, tagged with a PointType kind
 * and a string value.
 */
package com.ixnevex.newsmodule.view

import android.graphics.Point

class PointView(var tlP: Point, brP: Point, type: Int, value: String) {
    var brP: Point
    var type: Int
    var value: String

    init {
        this@PointView.tlP = tlP
        this@PointView.brP = brP
        this@PointView.type = type
        this@PointView.value = value
    }
}
