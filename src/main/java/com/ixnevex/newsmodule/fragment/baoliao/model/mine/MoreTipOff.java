/*
 * Holds three strings, is_turn_more_tipoff, turn_more_tipoff_navigateid and navigate, with plain
 * accessors and no checks.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

public class MoreTipOff {

    /**
     * Kept as a String rather than a boolean, so any check on it has to compare text, and it may
     * be null if never set.
     */
    private String is_turn_more_tipoff;
    private String turn_more_tipoff_navigateid;
    private String navigate;

    public String getIs_turn_more_tipoff() {
        return is_turn_more_tipoff;
    }

    public void setIs_turn_more_tipoff(String is_turn_more_tipoff) {
        this.is_turn_more_tipoff = is_turn_more_tipoff;
    }

    public String getTurn_more_tipoff_navigateid() {
        return turn_more_tipoff_navigateid;
    }

    public void setTurn_more_tipoff_navigateid(String turn_more_tipoff_navigateid) {
        this.turn_more_tipoff_navigateid = turn_more_tipoff_navigateid;
    }

    public String getNavigate() {
        return navigate;
    }

    public void setNavigate(String navigate) {
        this.navigate = navigate;
    }
}
