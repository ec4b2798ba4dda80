// Stand-in for the Chartboost SDK's banner size (short generated name).
package com.chartboost.sdk.a;

public enum a_2 {
    STANDARD
}
