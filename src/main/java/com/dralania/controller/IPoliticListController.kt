/*
 * Contract for paged list loaders that report to a PoliticsListListener; being Parcelable,
 * implementations can be placed in a Bundle or Intent.
 */
package com.dralania.controller

import android.os.Parcelable

/**
 * 获取政务列表接口
 */
interface IPoliticListController : Parcelable {

    fun destory()

    fun getPoliticList(operationStatus: String, pageNumber: Int,
                       orderField: String = "pushTime", authorId: String? = null,
                       listListener: PoliticsListListener? = null, navId: String? = null, title: String? = null)
}
