/*
 * Response model binding BaseMode to BaseData wrapping PaidMetas for paid articles.
 */
package com.ixnevex.newsmodule.pay

import com.lanmelor.details.been.BaseData
import com.lanmelor.details.been.BaseMode

class PaidArticleMode : BaseMode<BaseData<PaidMetas>>()
