// Stand-in for the Chartboost SDK's banner click event; carries nothing the app reads.
package com.chartboost.sdk.Events;

public class ChartboostClickEvent {
}
