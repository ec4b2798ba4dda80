// Stand-in for the Chartboost SDK's banner size.
package com.chartboost.sdk.Banner;

public enum BannerSize {
    STANDARD
}
