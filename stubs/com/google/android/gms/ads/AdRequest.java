/* Stand-in for the Google Mobile Ads SDK, which can not be had here: no ad is ever served. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
