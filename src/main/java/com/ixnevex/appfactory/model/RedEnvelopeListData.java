package com.ixnevex.appfactory.model;

import java.util.List;

/**
 * A page of red envelopes as the server sends it ("data" of the reply, read with Gson).
 */
public class RedEnvelopeListData {
    /**
     * Named "meta" as in the reply. Gson leaves it null when the reply has no such list.
     */
    private List<RedEnvelopeData> meta;

    public List<RedEnvelopeData> getMeta() {
        return meta;
    }

    public void setMeta(List<RedEnvelopeData> meta) {
        this.meta = meta;
    }
}
