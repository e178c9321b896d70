/*
 * Launches MainActivity several times within one test to check state that survives relaunch
 * through preferences: the guide shows once, the privacy point, the black-screen fling and its
 * guide, and the VIP prompt. The @Config line instruments the app package so its time readings
 * follow Robolectric's clock, which lets idleMainLooper advance time for the back-press window.
 * Navigation is checked through the next started intent rather than by running the target screen,
 * except for BlackActivity, whose first visit sets the flags the fling needs.
 */
package com.g6p.i5x0.pml5s;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/** Home screen: tabs, guide, back, settings page, black screen and fling, later-launch prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.g6p.i5x0.pml5s") // the app's System.currentTimeMillis() follows Robolectric's clock
public class HomeTest {

    MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains work posted during startup, such as the later-launch toast, before the test
        // looks.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static int icon(ImageView v) {
        // Compares which resource the drawable came from, so selected and unselected icons can be
        // told apart.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast was shown, which the prompt test relies on.
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    void tap(MainActivity a, int id) {
        // Unlike CreateCallTest.tap, this neither resets the click timestamp nor checks that a
        // listener ran.
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tabsSwitchPagesAndIcons() {
        MainActivity a = start();
        assertEquals(R.mipmap.ic_tab_phone_s, icon(a.ivTabPhone));
        tap(a, R.id.flTabWeChat);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(R.mipmap.ic_tab_wechat_s, icon(a.ivTabWeChat));
        assertEquals(R.mipmap.ic_tab_phone_n, icon(a.ivTabPhone));
        tap(a, R.id.flTabSetting);
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(R.mipmap.ic_tab_setting_s, icon(a.ivTabSetting));
        assertEquals(R.mipmap.ic_tab_wechat_n, icon(a.ivTabWeChat));
        tap(a, R.id.flTabPhone);
        assertEquals(0, a.viewPager.getCurrentItem());
        assertEquals(R.mipmap.ic_tab_setting_n, icon(a.ivTabSetting));
    }

    @Test
    public void guideTapOpensCreateCallOnce() {
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.clRootView.getVisibility());
        tap(a, R.id.clRootView);
        assertEquals(View.GONE, a.clRootView.getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateCallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromGuide", false));
        // A fresh launch must not show the guide again, because the first tap records that it was
        // used.
        assertNotEquals(View.VISIBLE, start().clRootView.getVisibility());
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        MainActivity a = start();
        // The fake clock starts near 0, so time is advanced first so the first press is not read
        // as following one at time zero.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS); // the fake clock starts near 0
        a.onBackPressed();
        assertEquals(a.getString(R.string.toast_exist_app), toast());
        assertFalse(a.isFinishing());
        // 1500 ms is past the one-second window, so this press only warns again.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // 500 ms after the previous press is inside the window, so this one finishes.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsEntryOpensFastCallEditor() {
        MainActivity a = start();
        tap(a, R.id.flTabSetting);
        tap(a, R.id.flEditFastCall);
        assertEquals(EditRalteDorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyItemHidesThePoint() {
        // Seeded so the red point shows on launch; the privacy item hides it, and it stays hidden
        // after relaunch.
        PreferenceUtil.put("HomeFragment_point", "old");
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.iv_point.getVisibility());
        tap(a, R.id.flTabSetting);
        tap(a, R.id.flPrivacy);
        assertEquals(View.GONE, a.iv_point.getVisibility());
        assertEquals(View.GONE, start().iv_point.getVisibility());
    }

    boolean flingLeft(MainActivity a) {
        long t = SystemClock.uptimeMillis();
        View main = a.findViewById(R.id.clMain);
        // A 400 px leftward swipe over 40 ms at a fixed height.
        a.onTouch(main, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 500, 0));
        a.onTouch(main, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 500, 0));
        a.onTouch(main, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 500, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        // True only when the fling started BlackActivity and flagged it as coming from the
        // gesture.
        return next != null && next.getComponent().getClassName().equals(BlackActivity.class.getName())
                && next.getBooleanExtra("from_gesture", false);
    }

    @Test
    public void blackScreenFirstVisitEnablesFlingAndGuide() {
        MainActivity a = start();
        // Before the black screen's first visit, the fling starts nothing.
        assertFalse(flingLeft(a));
        BlackActivity black = Robolectric.buildActivity(BlackActivity.class).setup().get();
        // Just opening BlackActivity clears firstShowBlack, which enables the fling on the next
        // launch.
        assertFalse(SPUtils.getInstance().getBoolean("firstShowBlack", true));
        black.findViewById(R.id.flBlack).performClick();
        assertTrue(black.isFinishing());
        MainActivity b = start();
        assertTrue(flingLeft(b));
        // The next launch shows the black-screen guide; a tap hides it and stores showBlackGuide
        // false so it does not show again.
        assertEquals(View.VISIBLE, b.clBlackGuideView.getVisibility());
        tap(b, R.id.clBlackGuideView);
        assertEquals(View.GONE, b.clBlackGuideView.getVisibility());
        assertFalse(SPUtils.getInstance().getBoolean("showBlackGuide", true));
    }

    @Test
    public void laterLaunchOfUnpaidAppPrompts() {
        start();
        // The first launch never prompts; only a later launch of an app without VIP does.
        assertNull(toast());
        start();
        assertEquals("喜欢来电模拟的话，开通VIP支持一下吧", toast());
        // Reset so the earlier prompt cannot satisfy the assertNull after VIP is set.
        ShadowToast.reset();
        SPUtils.getInstance().put("isVip", true);
        start();
        assertNull(toast());
    }
}
