/*
 * Keeps the running Application in a static field for code that has no Context. It also
 * initializes the utility library and Realm once at startup, before any activity or service uses
 * them.
 */
package com.g6p.i5x0.pml5s.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import io.realm.Realm;

public class MyApplication extends Application {

    public static MyApplication context;
    // 是否有新版本（MainActivity 按 BFYConfig 设置）
    public static boolean hasNewVersion;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        Realm.init(this);
    }
}
