/*
 * Carries an integer code to EventBus subscribers, which decide from the code what to refresh.
 */
package com.g6p.i5x0.pml5s.util;

/**
 * 刷新事件：9 刷新免费次数，10 隐藏更新/隐私红点。
 */
public class RefreshEvent {

    public int code;

    public RefreshEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
