/*
 * Full-screen black screen that closes on any tap. The first time it is opened, it flips two
 * stored flags that other screens read.
 */
package com.g6p.i5x0.pml5s;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;

/**
 * 黑屏页：模拟锁屏等待来电（来自锁屏提示或首页左滑），点击或返回即离开。
 */
public class BlackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_black;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 第一次进入后：首页左滑可进入黑屏，并显示一次黑屏引导
        if (SPUtils.getInstance().getBoolean("firstShowBlack", true)) {
            SPUtils.getInstance().put("firstShowBlack", false);
            SPUtils.getInstance().put("showBlackGuide", true);
        }
        // The tap closes only this activity; no result is returned.
        findViewById(R.id.flBlack).setOnClickListener(v -> finish());
    }
}
