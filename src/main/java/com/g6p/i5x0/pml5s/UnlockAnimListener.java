/*
 * Closes the unlock dialog when the particle explosion animation ends; the start event is ignored.
 */
package com.g6p.i5x0.pml5s;

import com.fadai.particlesmasher.SmashAnimator;
import ui.layer.DialogBuilder;

/**
 * 解锁成功的粒子动画结束后关闭解锁弹窗。
 */
public class UnlockAnimListener extends SmashAnimator.OnExplosionListener {

    public MainActivity activity;
    public DialogBuilder holder;

    public UnlockAnimListener(MainActivity activity, DialogBuilder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onExplosionStart() {
    }

    @Override
    public void onExplosionEnd() {
        // The isShow check avoids a second dismiss when the dialog was already closed.
        if (holder.isShow()) {
            holder.dismiss();
        }
    }
}
