// Stand-in for the Vungle SDK's ad configuration; only the banner size is used.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize {
        BANNER
    }
}
