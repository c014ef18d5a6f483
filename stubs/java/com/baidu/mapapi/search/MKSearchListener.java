/*
 * Stand-in for the Baidu map SDK's MKSearchListener, written for this project from its callers:
 * the answer to MKSearch.reverseGeocode (error 0 = found).
 */
package com.baidu.mapapi.search;

public interface MKSearchListener {
    /**
     * The SDK's listener also declares POI and route results.
     */
    void onGetAddrResult(MKAddrInfo info, int error);
}
