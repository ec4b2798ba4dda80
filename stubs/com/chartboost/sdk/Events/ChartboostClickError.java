// Stand-in for the Chartboost SDK's banner click error; code tells what went wrong. The stand-ins never report it.
package com.chartboost.sdk.Events;

public class ChartboostClickError {

    public String code;
}
