package com.lanmelor.details.been.report;

import java.util.List;

/** The reasons for reporting, for an account ("number") and for a tip-off ("tip_off"). */
public class ReportMeta {
    private List<Report> number;
    private List<Report> tip_off;

    public List<Report> getNumber() {
        return number;
    }

    public void setNumber(List<Report> number) {
        this.number = number;
    }

    public List<Report> getTip_off() {
        return tip_off;
    }

    public void setTip_off(List<Report> tip_off) {
        this.tip_off = tip_off;
    }
}
