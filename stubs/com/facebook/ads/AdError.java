/* Stand-in for the Facebook Audience Network SDK, which can not be had here: no ad is ever served. */
package com.facebook.ads;

public class AdError {
}
