// Stand-in for a Chartboost SDK banner error (short generated name); b is the message.
package com.chartboost.sdk.g;

public class e_2 {

    public final String b;

    public e_2(String message) {
        this.b = message;
    }
}
