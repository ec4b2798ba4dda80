// Stand-in for a Chartboost SDK banner error (short generated name); b is the message.
package com.chartboost.sdk.g;

public class h {

    public final String b;

    public h(String message) {
        this.b = message;
    }
}
