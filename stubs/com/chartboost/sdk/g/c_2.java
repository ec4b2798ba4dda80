// Stand-in for a Chartboost SDK banner error (short generated name); b is the message. The stand-ins never report it.
package com.chartboost.sdk.g;

public class c_2 {

    public String b;
}
