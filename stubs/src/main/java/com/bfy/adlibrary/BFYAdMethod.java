// Stand-in for com.bfy.adlibrary.BFYAdMethod (the maker's ad SDK, not served on Maven Central):
// ads never show and no callback is called; the app's own timeout takes over.
package com.bfy.adlibrary;

import android.app.Activity;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {
    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callback) {
    }

    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson, RewardVideoAdCallBack callBack) {
    }
}
