// Stand-in for iQiyi's QyBannerStyle: banner layouts.
package com.mcto.sspsdk;

public enum QyBannerStyle {
    QYBANNER_FULL
}
