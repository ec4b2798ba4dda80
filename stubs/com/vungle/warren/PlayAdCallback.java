// Stand-in for the Vungle SDK's ad playback callback.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Receives playback events per placement; these stubs only ever call onError.
 */
public interface PlayAdCallback {

    void onError(String placementId, VungleException exception);

    void onAdViewed(String placementId);

    void onAdStart(String placementId);

    void onAdLeftApplication(String placementId);

    void onAdRewarded(String placementId);

    void onAdClick(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdEnd(String placementId);
}
