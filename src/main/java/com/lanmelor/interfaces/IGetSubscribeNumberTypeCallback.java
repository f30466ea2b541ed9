package com.lanmelor.interfaces;

import com.lanmelor.model.attentionlist.PublicNumberType;

/** The tags (kinds) of self-media accounts to subscribe to. */
public interface IGetSubscribeNumberTypeCallback {
    void updateNumberType(PublicNumberType numberType);

    void updateNumberTypeError();
}
