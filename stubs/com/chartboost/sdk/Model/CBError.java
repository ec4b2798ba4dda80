// Stand-in for the Chartboost SDK's error holder; CBImpressionError is the interstitial error type.
package com.chartboost.sdk.Model;

public final class CBError {

    private CBError() {}

    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
