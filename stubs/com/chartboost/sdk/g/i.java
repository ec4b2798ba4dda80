// Stand-in for a Chartboost SDK banner event (short generated name); carries nothing the app reads.
package com.chartboost.sdk.g;

public class i {
}
