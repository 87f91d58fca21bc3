// Stand-in for the youth Banner's OnBannerListener: a page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
