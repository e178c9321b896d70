/*
 * Drives the real activities under Robolectric. It covers fast calls from the phone and WeChat
 * tabs of MainActivity, and the answer, hang-up and preview-exit paths of the vivo, Xiaomi and
 * WeChat call screens. Preferences are wiped before each test. Checks read the chance counter, the
 * intent that would start a screen, the vibrator and media player state, and the texts shown.
 * Screens are started with a CallTask in the callTask extra.
 */
package com.g6p.i5x0.pml5s;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.g6p.i5x0.pml5s.fragment.VirtualCallFragment;
import com.g6p.i5x0.pml5s.fragment.VivoFragment;
import com.g6p.i5x0.pml5s.fragment.XiaoMiFragment;
import com.g6p.i5x0.pml5s.view.VerticalSeekBar;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import app.raltedor.util.AppConfig;

/** Fast call from each page, and the vivo, Xiaomi and WeChat call screens. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    @Before
    public void clearPrefs() {
        SPUtils.getInstance().clear(); // SPUtils keeps one instance across tests
        // ButterKnife re-enables clicks by a post that a previous test's looper reset may have dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Gives every media source a length of 1000 ms with no preparation delay, so the shadow
        // player can prepare and start the ring and the recording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int chances() {
        return SPUtils.getInstance().getInt("chanceCount", 0);
    }

    /** Taps the fast call button of the page and returns the started call screen's intent. */
    static Intent fastCall(MainActivity a, int tab) {
        // The tab click switches the page. Idling the looper lets the switch finish so the chosen
        // page's fragment is resumed, which is how the loop below finds it.
        a.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof VirtualCallFragment && f.isResumed()) ((VirtualCallFragment) f).ivRalteDor.performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when no call screen was started, as when no chance is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void fastCallFromEachPageUsesAChanceAndRingsWithACaller() {
        // Two chances: the phone call leaves 1, the WeChat call leaves 0, and a third call starts
        // nothing.
        SPUtils.getInstance().put("chanceCount", 2);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = fastCall(a, R.id.flTabPhone);
        assertEquals(1, chances());
        assertTrue(i.getBooleanExtra("isFast", false));
        CallTask t = i.getParcelableExtra("callTask");
        assertTrue(Arrays.asList(AppConfig.callerNames).contains(t.getName()));
        // A random caller's number is 1 followed by ten digits, eleven digits in all.
        assertTrue(t.getPhoneNumber().matches("1\\d{10}"));
        VivoFragment vivo = vivo(Robolectric.buildActivity(PhoneActivity.class, i).setup().get());
        assertEquals(t.getName(), text(vivo.tvVivoName));
        assertEquals("北京", text(vivo.tvVivoNumber));

        i = fastCall(a, R.id.flTabWeChat);
        assertEquals(0, chances());
        assertEquals(WeChatActivity.class.getName(), i.getComponent().getClassName());
        t = i.getParcelableExtra("callTask");
        assertTrue(Arrays.asList(AppConfig.wechatNicknames).contains(t.getName()));
        WeChatActivity weChat = Robolectric.buildActivity(WeChatActivity.class, i).setup().get();
        assertEquals(t.getName(), text(weChat.findViewById(R.id.tvWeChatName)));

        assertNull(fastCall(a, R.id.flTabWeChat)); // no chance left: the recharge dialog
        assertTrue(a.rechargeDialog.isShow());
    }

    @Test
    public void editedCallerIsUsedAndVipKeepsTheChances() {
        // A VIP with zero chances still gets the call, and the counter stays at 0 instead of going
        // negative or opening the recharge dialog.
        SPUtils p = SPUtils.getInstance();
        p.put("isVip", true);
        p.put("haveEdited", true);
        p.put("ralteDorName", "老板");
        p.put("ralteDorNumber", "13812345678");
        // The stored address 上海上海 is expected to show as 上海 on the vivo screen.
        p.put("ralteDorAddress", "上海上海");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent i = fastCall(a, R.id.flTabPhone);
        assertEquals(0, chances());
        VivoFragment vivo = vivo(Robolectric.buildActivity(PhoneActivity.class, i).setup().get());
        assertEquals("老板", text(vivo.tvVivoName));
        assertEquals("上海", text(vivo.tvVivoNumber));
        assertEquals("13812345678", ((CallTask) i.getParcelableExtra("callTask")).getPhoneNumber());
    }

    static final String REC = "file:///record.mp3";

    /**
     * Starts a call screen directly with a fixed caller, vibration on and REC as the recording.
     * model picks the screen style, and isBack marks a preview whose hang-up returns to
     * MainActivity.
     */
    static PhoneActivity call(Class<? extends PhoneActivity> type, String model, boolean isBack) {
        CallTask t = new CallTask();
        t.setName("老王");
        t.setNumber("13900001111");
        t.setLocation("北京北京");
        t.setAvatar("1");
        t.setPhoneModel(model);
        t.setVibrate(true);
        t.setRecordPath(REC);
        return Robolectric.buildActivity(type, new Intent().putExtra("callTask", t).putExtra("isBack", isBack)).setup().get();
    }

    /**
     * Reads the shadow vibrator, which records whether a vibration is running.
     */
    static boolean vibrating() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /** Answer stops the ring and vibration and plays the recording once. */
    static void assertAnswered(PhoneActivity p, MediaPlayer ring) {
        assertFalse(vibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring).getState());
        // The player after answering must be a new one playing REC, while the ring player has been
        // released to END.
        assertEquals(DataSource.toDataSource(p, Uri.parse(REC)), shadowOf(p.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(p.mediaPlayer).getState());
        assertFalse(p.mediaPlayer.isLooping());
    }

    static void slide(VerticalSeekBar s, float dy) {
        // Presses down at y 80, makes one move by dy and lifts at the same place. No time passes
        // between the events.
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 80, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 80 + dy, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 80 + dy, 0));
    }

    static VivoFragment vivo(PhoneActivity p) {
        return (VivoFragment) p.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void vivoAnswersAndHangsUpByButtonsAndSlider() {
        PhoneActivity p = call(PhoneActivity.class, "vivo", false);
        VivoFragment v = vivo(p);
        assertTrue(vibrating());
        MediaPlayer ring = p.mediaPlayer;
        assertTrue(ring.isPlaying() && ring.isLooping()); // the default ringtone
        // After a short drag the test expects the slider back at 50 and the same ring player, so
        // nothing was answered or hung up.
        slide(v.verticalSeekBar, 30); // released short of an end: back to the middle
        assertEquals(50, v.verticalSeekBar.progress);
        assertSame(ring, p.mediaPlayer);
        // Dragging far up clamps progress to 0, which answers. Dragging far down, as in the
        // preview test, clamps it to 100 and hangs up.
        slide(v.verticalSeekBar, -1000); // to 0: answer
        assertAnswered(p, ring);
        assertEquals(View.VISIBLE, v.tvVivoChronometer.getVisibility());
        assertEquals(View.VISIBLE, v.ivVivoAnswerHungUp.getVisibility());
        v.ivVivoAnswerHungUp.performClick();
        assertNull(p.mediaPlayer);
        assertTrue(p.isFinishing());

        // A model other than 小米, here 华为, also gets the vivo screen, and this time the call is
        // answered by button.
        p = call(PhoneActivity.class, "华为", false);
        v = vivo(p);
        ring = p.mediaPlayer;
        v.ivVivoAnswer.performClick();
        assertAnswered(p, ring);
        assertEquals(View.GONE, v.clVivoRingState.getVisibility());
        ShadowLooper.idleMainLooper();
        v.ivVivoHungUp.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void previewHungUpBySliderGoesHomeThroughMainActivity() {
        // MainActivity must already be running so that the intent sent back by the preview can be
        // delivered to it through newIntent.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PhoneActivity p = call(PhoneActivity.class, "vivo", true);
        slide(vivo(p).verticalSeekBar, 1000); // to 100: hang up
        assertFalse(vibrating());
        assertTrue(p.isFinishing());
        Intent back = shadowOf(p).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back);
        // On that intent MainActivity starts the home screen, so the preview ends at the launcher.
        assertTrue(shadowOf(main.get()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void xiaomiAnswersAndHangsUp() {
        PhoneActivity p = call(PhoneActivity.class, "小米", false);
        XiaoMiFragment x = (XiaoMiFragment) p.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        assertEquals("老王", text(x.tvMiName));
        // The Xiaomi screen joins the number and the place with a bar, and the place 北京北京 shows as
        // 北京.
        assertEquals("13900001111 | 北京", text(x.tvMiNumber));
        MediaPlayer ring = p.mediaPlayer;
        x.ivMiAnswer.performClick();
        assertAnswered(p, ring);
        assertEquals(View.VISIBLE, x.tvMiChronometer.getVisibility());
        assertEquals(View.GONE, x.ivMiAnswer.getVisibility());
        // Idling runs the posted task that re-enables the debounced listeners; without it, the tap
        // on ivMiHungUp right after answering would be ignored.
        ShadowLooper.idleMainLooper();
        x.ivMiHungUp.performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void weChatAnswersAndHangsUp() {
        // A null model is accepted for WeChat, and avatar "1" is expected to show
        // AppConfig.avatarRes[1].
        PhoneActivity w = call(WeChatActivity.class, null, false);
        assertEquals("老王", text(w.findViewById(R.id.tvWeChatName)));
        assertEquals(AppConfig.avatarRes[1], shadowOf(((android.widget.ImageView) w.findViewById(R.id.ivWeChatAvatar)).getDrawable()).getCreatedFromResId());
        MediaPlayer ring = w.mediaPlayer;
        w.findViewById(R.id.tvWeChatAnswer).performClick();
        assertAnswered(w, ring);
        assertEquals(View.VISIBLE, w.findViewById(R.id.tvWeChatChronometer).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.tvWeChatAnswer).getVisibility());
        w.findViewById(R.id.tvWeChatHangUp).performClick();
        assertFalse(vibrating());
        assertTrue(w.isFinishing());
    }
}
