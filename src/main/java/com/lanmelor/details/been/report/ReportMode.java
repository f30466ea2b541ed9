package com.lanmelor.details.been.report;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

/** The answer of the report-reasons request. */
public class ReportMode extends BaseMode<BaseData<ReportMeta>> {
}
