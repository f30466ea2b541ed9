package com.lanmelor.details.been.info;

import com.lanmelor.details.been.BaseData;
import com.lanmelor.details.been.BaseMode;

/** A self-media account's profile: {state, data:{meta:{...}}}. */
public class SelfMediaInfoMode extends BaseMode<BaseData<SelfMediaInfoMeta>> {
}
