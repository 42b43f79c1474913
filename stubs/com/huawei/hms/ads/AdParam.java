// Stand-in for the HMS Ads kit: a request for an ad.
package com.huawei.hms.ads;

public class AdParam {
    /** The error code of a load without an ad id. */
    public static final int INVALID_REQUEST = 1;
    /** Set by a test or the launcher: the error code that every load fails with; 0 is none. */
    public static int loadErrorCode = 0;

    /** The error code that a load of adId fails with, or 0 when it succeeds. */
    public static int loadError(String adId) {
        return adId == null || adId.isEmpty() ? INVALID_REQUEST : loadErrorCode;
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
