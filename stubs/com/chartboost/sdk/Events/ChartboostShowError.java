// Stand-in for the Chartboost SDK's banner show error; code tells what went wrong.
package com.chartboost.sdk.Events;

public class ChartboostShowError {

    public final String code;

    public ChartboostShowError(String code) {
        this.code = code;
    }
}
