package com.ixnevex.newsmodule.fragment.baoliao.model.detail;

import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;

import java.util.List;

/**
 * A tip-off's detail: the tip-off itself and the page components below it (each a JSON string).
 */
public class BaoLiaoDetailData {
    /**
     * Null when the reply has no meta.
     */
    private BaoLiaoMeta meta;
    /**
     * Each entry is raw JSON text and is not parsed here. Null when the reply has no components.
     */
    private List<String> components;

    public BaoLiaoMeta getMeta() {
        return meta;
    }

    public void setMeta(BaoLiaoMeta meta) {
        this.meta = meta;
    }

    public List<String> getComponents() {
        return components;
    }

    public void setComponents(List<String> components) {
        this.components = components;
    }
}
