package com.ixnevex.reslib.analysis;

/** The header of an analytics upload: the tenant and the kind of log. */
public class AnanlysisHeader extends BaseAnalysisModel {
    /**
     * Neither field has a default, so both stay null until set.
     */
    public String tenant;
    public String logtype;
}
