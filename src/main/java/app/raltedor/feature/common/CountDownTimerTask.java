/*
 * Drives the preview countdown. Each tick writes the remaining whole seconds into the given
 * TextView. On finish it closes the countdown dialog and then starts the preview on the owning
 * activity.
 */
package app.raltedor.feature.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.g6p.i5x0.pml5s.CreateCallActivity;

import ui.layer.DialogBuilder;

/**
 * 预览倒计时：tvTimeDown 显示剩余秒数，结束后关闭弹框并打开预览
 */
public class CountDownTimerTask extends CountDownTimer {

    public CreateCallActivity activity;
    public TextView timeView;
    public DialogBuilder dialog;

    public CountDownTimerTask(CreateCallActivity activity, long millisInFuture, long countDownInterval, TextView timeView, DialogBuilder dialog) {
        // Both durations go unchanged to CountDownTimer, which calls onTick and onFinish through a
        // Handler on the creating thread's looper.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timeView = timeView;
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 向上取整：3000 ms 依次显示 3、2、1
        timeView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        // The dialog is closed before the preview is launched, so it does not stay over the next
        // screen.
        dialog.dismiss();
        CreateCallActivity.launchPreview(activity);
    }
}
