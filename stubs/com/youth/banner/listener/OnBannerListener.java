/* Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.x, not served): a tap on a banner page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
