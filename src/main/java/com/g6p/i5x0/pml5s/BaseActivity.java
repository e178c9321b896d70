/*
 * Base for the app's screens. onCreate applies the fullscreen flag, sets the subclass layout,
 * binds views with ButterKnife, then calls initView and initAnylayerShow in that order. It also
 * offers a shared double-tap guard and a pay dialog whose buy and restore buttons call overridable
 * hooks. onPaySuccess and refreshPayState close that dialog once VIP is active.
 */
package com.g6p.i5x0.pml5s;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import ui.layer.DialogBuilder;

import app.raltedor.util.AppConfig;

/**
 * 所有页面的基类：设置布局、绑定控件、调用 initView，再调用 initAnylayerShow。
 * 付费弹窗的购买/恢复按钮交给子类的 onPay / onRestorePay。
 */
public abstract class BaseActivity extends FragmentActivity {

    public String goodsId = "vip_forever";
    public String goodsName = "来电模拟VIP";
    public String goodsDescription = "永久解锁全部功能";
    public SwipeBackLayout swipeBackLayout;
    public DialogBuilder payDialog;
    /**
     * Static, so one timestamp is shared by every activity; a tap in one screen counts toward the
     * fast-click window of the next.
     */
    public static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        swipeBackLayout = new SwipeBackLayout(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in that content.
        // initView runs after it so bound fields are ready.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public boolean isFullScreen() {
        return false;
    }

    public boolean isAdDisabled() {
        return false;
    }

    public void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    // 500ms 内的重复点击返回 true
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: calls at 1000 ms and 1300 ms return false, then true. A call at 1600 ms also
        // returns true, because every call updates lastClickTime. Steady tapping every 300 ms
        // therefore keeps returning true.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    // 埋点：只打日志
    public void reportEvent(String eventId) {
        Log.i("reportEvent", eventId);
    }

    public void showPayDialog(String eventId) {
        reportEvent(eventId);
        // Each call builds a new dialog and overwrites payDialog, so only the latest one can be
        // closed by onPaySuccess.
        payDialog = DialogBuilder.with(this)
                .contentView(R.layout.dialog_pay)
                .cancelable(true)
                .backgroundColor(0x99000000)
                .onClick(R.id.tvPayBuy, (builder, view) -> onPay(eventId))
                .onClick(R.id.tvPayRestore, (builder, view) -> onRestorePay(eventId))
                .onClickToDismiss(R.id.ivPayClose);
        payDialog.show();
    }

    public void onPay(String eventId) {
    }

    public void onRestorePay(String eventId) {
    }

    public void onPaySuccess() {
        // The null and isShow checks make this a no-op when no pay dialog was ever shown or it is
        // already closed.
        if (payDialog != null && payDialog.isShow()) {
            payDialog.dismiss();
        }
    }

    // 已是 VIP 时关掉还开着的付费弹窗
    public void refreshPayState() {
        if (AppConfig.isVip()) {
            onPaySuccess();
        }
    }
}
