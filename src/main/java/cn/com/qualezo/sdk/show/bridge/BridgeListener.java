/*
 * Single-method callback interface through which implementers receive an AdInfo object.
 */
package cn.com.qualezo.sdk.show.bridge;

import cn.com.qualezo.sdk.model.AdInfo;

public interface BridgeListener {

    void onEvent(AdInfo ad);
}
