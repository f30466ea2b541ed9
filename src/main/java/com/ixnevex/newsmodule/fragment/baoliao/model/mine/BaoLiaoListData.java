/*
 * Groups a Paging value, a list of BaoLiaoMeta entries and a MoreTipOff block, each stored and
 * returned as given.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

import java.util.List;

public class BaoLiaoListData {
    private Paging paging;
    private List<BaoLiaoMeta> meta;
    /**
     * The underscore spelling carries into getMore_tipoff and setMore_tipoff.
     */
    private MoreTipOff more_tipoff;

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public List<BaoLiaoMeta> getMeta() {
        return meta;
    }

    public void setMeta(List<BaoLiaoMeta> meta) {
        this.meta = meta;
    }

    public MoreTipOff getMore_tipoff() {
        return more_tipoff;
    }

    public void setMore_tipoff(MoreTipOff more_tipoff) {
        this.more_tipoff = more_tipoff;
    }
}
