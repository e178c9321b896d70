// Stand-in for com.tencent.bugly.crashreport.CrashReport (Bugly, not served on Maven Central):
// does nothing; nothing reaches a server.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Does nothing, unlike Bugly's initialisation.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
