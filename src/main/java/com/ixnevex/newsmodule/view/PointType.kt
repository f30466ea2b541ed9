/*
 * Integer kinds for PointView.type: image, title, QR code and content.
 */
package com.ixnevex.newsmodule.view

object PointType {
    const val Image: Int = 1
    const val Title: Int = 2
    const val QrCode: Int = 3
    const val Content: Int = 4
}
