/*
 * Wraps the home banner reply as a single list of RspBannerImage items.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

import java.util.Collections;
import java.util.List;

public class RspBanner extends ResultData {

    /**
     * Starts as the shared immutable empty list, so the getter returns an empty list rather than
     * null until a list is set. Adding to that default throws UnsupportedOperationException, and
     * setBannerDataArr(null) makes the getter return null.
     */
    private List<RspBannerImage> bannerDataArr = Collections.emptyList();

    public List<RspBannerImage> getBannerDataArr() {
        return bannerDataArr;
    }

    public void setBannerDataArr(List<RspBannerImage> bannerDataArr) {
        this.bannerDataArr = bannerDataArr;
    }
}
