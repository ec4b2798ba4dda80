// Stand-in for the Chartboost SDK's interstitial error holder (short generated names); b_2 is the error type.
package com.chartboost.sdk.i;

public final class a_2 {

    private a_2() {}

    public enum b_2 {
        NO_AD_FOUND
    }
}
