// Stand-in for the Chartboost SDK's banner cache error; code tells what went wrong.
package com.chartboost.sdk.Events;

public class ChartboostCacheError {

    public final String code;

    public ChartboostCacheError(String code) {
        this.code = code;
    }
}
