/* Stand-in for the Facebook Audience Network SDK, which can not be had here: no ad is ever served. */
package com.facebook.ads;

/** Never loaded here, so there is never anything to show. */
public class InterstitialAd implements Ad {
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
