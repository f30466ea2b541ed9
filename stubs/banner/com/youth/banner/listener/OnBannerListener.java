// Small replacement of library Banner 1.x (youth5201314) for this app: only the members the app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
