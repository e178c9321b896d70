// Stand-in for com.bfy.adlibrary.impl.RewardVideoAdCallBack (the maker's ad SDK, not served on
// Maven Central): listener of a reward video ad.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onGetReward(boolean valid, int price, String item, int amount, String unit);

    void onShowRewardVideo(boolean show);

    void onErrorRewardVideo(boolean b, String message, int code, boolean retry);

    void onCloseRewardVideo(boolean isReward);
}
