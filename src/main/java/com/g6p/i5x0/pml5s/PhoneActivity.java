/*
 * Full-screen incoming call screen driven by a CallTask passed in the intent. onCreate reads the
 * task, calls initCallView, then starts the ring. Subclasses override only initCallView and reuse
 * ringing, answering and hanging up. mediaPlayer and vibrator are the shared state. stopRing
 * clears both and can be called any number of times.
 */
package com.g6p.i5x0.pml5s;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.g6p.i5x0.pml5s.bean.CallTask;
import com.g6p.i5x0.pml5s.fragment.VivoFragment;
import com.g6p.i5x0.pml5s.fragment.XiaoMiFragment;

/**
 * 电话来电页面：按任务的机型显示小米（XiaoMiFragment）或 vivo（VivoFragment，其余机型）样式，
 * 用任务的铃声响铃（没有时用系统默认铃声），需要时振动。WeChatActivity 复用这里的响铃、接听和挂断。
 */
public class PhoneActivity extends FragmentActivity {
    public CallTask callTask;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later method reads callTask, so the intent must carry this extra.
        callTask = getIntent().getParcelableExtra("callTask");
        initCallView(savedInstanceState);
        startRing();
    }

    /**
     * 显示来电界面
     */
    public void initCallView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone);
        // On recreation the fragment manager restores the fragment itself, so a replace here would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, "小米".equals(callTask.getPhoneModel()) ? new XiaoMiFragment() : new VivoFragment())
                    .commit();
        }
    }

    public final void startRing() {
        // An empty ringtone id falls back to the system default ringtone. Otherwise the id is
        // parsed as a Uri, and the ring loops until stopped.
        playMedia(TextUtils.isEmpty(callTask.getRingtoneId()) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) : Uri.parse(callTask.getRingtoneId()), true);
        if (callTask.isVibrate()) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // The pattern waits 500 ms, vibrates for 1000 ms, and repeat index 0 loops from the
            // start until cancel.
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    public final void playMedia(Uri uri, boolean looping) {
        // Each call replaces the field with a new player, so callers run stopRing first to release
        // the old one, as answerCall does.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // On failure the player stays in the field unstarted, so stopRing still releases it.
            Log.e("PhoneActivity", "playMedia: " + uri, e);
        }
    }

    /**
     * 停止铃声（或录音）和振动
     */
    public final void stopRing() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * 接听：停止响铃，有录音时播放录音
     */
    public void answerCall() {
        stopRing();
        if (!TextUtils.isEmpty(callTask.getRecordPath())) {
            // The recording plays once, with looping false.
            playMedia(Uri.parse(callTask.getRecordPath()), false);
        }
    }

    /**
     * 挂断：预览（isBack）时经 MainActivity 的 onNewIntent 回到手机桌面
     */
    public void hangUpCall() {
        stopRing();
        // isBack is the only case that routes back through MainActivity. SINGLE_TOP with CLEAR_TOP
        // reuses an existing MainActivity and removes the screens above it.
        if (getIntent().getBooleanExtra("isBack", false)) {
            startActivity(new Intent(this, MainActivity.class).putExtra("isBack", true)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ringing even when the screen closes without a hang-up.
        stopRing();
    }
}
