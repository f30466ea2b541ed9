/*
 * Result key and three distinct request codes shared within this package.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity

const val REQUEST_KEY = "location"
const val REQUEST_CODE = 12358
const val LOCATION_REQUEST_CODE = 12359
const val LOCATION_SERVER_REQUEST_CODE = 12360
