// Stand-in for com.bfy.adlibrary.impl.FullScreenVideoAdCallback (the maker's ad SDK, not served on
// Maven Central): listener of a full-screen video ad.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void onRewardSuccessShow();

    void OnClose();

    void error(boolean retry, String error, int responseCode);
}
