/*
 * Callback pair signalling that an ad became ready or was closed.
 */
package com.rennenia.kawaly_dowcipy.callback;

public interface AdCallback {
    void onAdClosed();
    void onAdReady();
}
