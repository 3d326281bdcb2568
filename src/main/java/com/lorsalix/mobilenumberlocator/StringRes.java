/*
 * Names int ids in public static, non-final fields. FirstPage resolves nativeAdUnitId with
 * getResources().getString for its native ad loader.
 */
package com.lorsalix.mobilenumberlocator;

/* String resource ids. */
public abstract class StringRes {
  public static int titleString = 2131689513;
  public static int subtitleString = 2131689515;
  public static int splashInterstitialAdUnitId = 2131689524;
  public static int buttonString = 2131689526;
  public static int interstitialAdUnitId = 2131689528;
  public static int secondNativeAdUnitId = 2131689529;
  public static int nativeAdUnitId = 2131689530;
  public static int errorString = 2131689574;
  public static int noticeString = 2131689580;
  public static int dialogString = 2131689636;
  /**
   * Copied from R.string.banner_adunit when the class initializes, unlike the fixed numbers above.
   */
  public static int bannerAdUnitId = R.string.banner_adunit;
}
