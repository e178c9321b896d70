// Stand-in for com.bafenyi.zh.bafenyipaylib.PayUtil (the maker's SDK, not served on Maven Central):
// nothing reaches a server and billing answers unpaid; the callback runs only after a test has
// called setPaidForTest(true).
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.content.Context;

public class PayUtil {
    private static boolean paid;

    public interface PayCallback {
        void onSuccess();
    }

    /** Only tests call this. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void setGoodInfo(String goodsId, String goodsName) {
    }

    public static void pay(Activity activity, String price, PayCallback callback) {
        if (paid) callback.onSuccess();
    }

    public static void restorePay(Activity activity, PayCallback callback) {
        if (paid) callback.onSuccess();
    }

    public static void checkOrderForHome(Context context, Activity activity, String appId, String secret,
                                         String goodsName, String goodsDescription, String price,
                                         boolean isHome, PayCallback callback) {
        if (paid) callback.onSuccess();
    }
}
