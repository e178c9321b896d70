/*
 * Robolectric tests that seed Realm with CallTask rows, build MainActivity and read the
 * VirtualCallFragment views of the phone and WeChat tabs. put writes the rows before the activity
 * is built, so the pages see them when they load. page switches tabs and idles the main looper so
 * the fragment is attached before it is searched. createReturns and blackTaskName must run in that
 * order: the first answers the create screen, the second presses a button on the tip that result
 * opens and reads the task handed to BlackActivity.
 */
package com.g6p.i5x0.pml5s;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.g6p.i5x0.pml5s.fragment.VirtualCallFragment;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;

import io.realm.Realm;

/** The phone and WeChat pages: created-call counts, countdown, list with swipe delete, lock-screen tip. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Both resets clear static state that outlives a single test. Without them, a chance count or
     * a stuck click-debounce flag from an earlier test would change what a click does here.
     */
    @Before
    public void clearPrefs() {
        SPUtils.getInstance().clear(); // SPUtils keeps one instance across tests
        // ButterKnife re-enables clicks by a post that a previous test's looper reset may have dropped
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Stores one CallTask of the given type, named "n" plus its time so rows can be told apart.
     * Type 1 is the phone page and any other type is the WeChat page, as page() maps them to tabs.
     */
    static void put(int type, long time) {
        // executeTransaction commits before it returns, so an activity built afterwards already
        // sees the row.
        Realm.getDefaultInstance().executeTransaction(r -> {
            CallTask t = r.createObject(CallTask.class);
            t.setCallType(type);
            t.setName("n" + time);
            t.setRealmTime(time);
        });
    }

    /**
     * Returns the attached VirtualCallFragment whose pageType equals type, or null if no such
     * fragment is attached after the tab click.
     */
    static VirtualCallFragment page(MainActivity a, int type) {
        a.findViewById(type == 1 ? R.id.flTabPhone : R.id.flTabWeChat).performClick();
        // The tab click commits its fragment change through the main looper, so without idling the
        // search below could miss the page.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof VirtualCallFragment && ((VirtualCallFragment) f).pageType == type) return (VirtualCallFragment) f;
        return null;
    }

    static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    @Test
    public void pagesCountTheirOwnCallsAndPurgeExpiredOnes() {
        // Each page gets rows that are still due and one that has already expired, to check both
        // the per-type count and the purging of old rows.
        long now = System.currentTimeMillis();
        put(1, now + 600_000);
        put(1, now + 900_000);
        // now - 1 is already past when MainActivity starts, so this row counts for neither page
        // and is deleted.
        put(1, now - 1);
        put(2, now - 1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        VirtualCallFragment phone = page(a, 1);
        assertEquals("已创建2个来电", text(phone.tvCreateCount));
        assertEquals(View.VISIBLE, phone.tvRecentCallTime.getVisibility());
        assertTrue(text(phone.tvRecentCallTime).endsWith("分钟后")); // counts down to the next call, not the expired one
        VirtualCallFragment weChat = page(a, 2);
        // The WeChat page's only row has expired, so it shows the empty text and hides the
        // countdown.
        assertEquals(a.getString(R.string.no_create_call), text(weChat.tvCreateCount));
        assertEquals(View.GONE, weChat.tvRecentCallTime.getVisibility());
        // Four rows were stored and the two expired ones are gone, leaving the two future phone
        // calls.
        assertEquals(2, Realm.getDefaultInstance().where(CallTask.class).findAll().size());
    }

    @Test
    @Config(instrumentedPackages = "com.g6p.i5x0.pml5s.fragment") // its clock reads follow Robolectric's
    public void countdownShowsMinutesThenSecondsThenHides() {
        // Now is 0.3 s before a whole minute; the call's time, trimmed to its minute, is 120.3 s away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59_700 - ShadowSystem.currentTimeMillis() % 60_000));
        // With now at m + 59.7 s, the call lands at (m + 3 min) + 45 s. That trims to m + 3 min,
        // which is 120.3 s away; without the trim it would be 165.3 s away. A part minute counts
        // as a whole one, so 120.3 s shows 3.
        put(1, ShadowSystem.currentTimeMillis() + 300 + 120_000 + 45_000);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone fragment is the pager's first page, so it is shown without a tab click.
        View time = a.phoneFragment.tvRecentCallTime;
        assertEquals("最近来电：3分钟后", text(time));
        // Idling advances the clock and runs every tick posted in between: 120.3 − 104 leaves 16.3
        // s, which still shows a whole minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(104));
        assertEquals("最近来电：1分钟后", text(time)); // 16.3 s left
        // At 15.3 s left, the line switches to seconds and shows 15.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("最近来电：15秒后", text(time));
        // Once less than a second is left, the line is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, time.getVisibility()); // 0.3 s left
    }

    /**
     * There is no assertion; the test passes if idling after destroy throws nothing.
     */
    @Test
    public void countdownStopsWhenTheHomeScreenCloses() {
        put(1, System.currentTimeMillis() + 600_000);
        // A full teardown to destroy, after which no countdown tick may still touch the page's
        // views.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a tick on a detached page would throw
    }

    /** Clicks the red delete item of the first row's right menu; the library builds the bridge. */
    static void swipeDeleteFirstRow(VirtualCallFragment f) {
        // The list lives in the fragment's dialog, so the caller must have opened that dialog
        // first, as lnCreateCount does below.
        SwipeRecyclerView list = f.dialog.getView(R.id.rvContent);
        // Idling lets the list lay out its rows, so that child 0 exists before it is read.
        ShadowLooper.idleMainLooper();
        ViewGroup menu = list.getChildAt(0).findViewById(R.id.swipe_right);
        menu.getChildAt(1).performClick();
        // Gives posted deletion work a second to run before the caller checks counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeDeleteUpdatesCountsAndClosesListOnLastRow() {
        long now = System.currentTimeMillis();
        // The rows are stored out of time order; the list puts the earlier call first, so the
        // first swipe removes the 600_000 row, as checked below.
        put(2, now + 900_000);
        put(2, now + 600_000);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        VirtualCallFragment w = page(a, 2);
        // Tapping the count opens the list dialog whose title repeats the count.
        w.lnCreateCount.performClick();
        assertEquals("已创建2个微信来电", text(w.titleText));

        swipeDeleteFirstRow(w);
        assertEquals(now + 900_000, Realm.getDefaultInstance().where(CallTask.class).findFirst().getRealmTime());
        assertEquals("已创建1个微信来电", text(w.titleText));
        assertEquals("已创建1个微信来电", text(w.tvCreateCount));
        // One row is left, so the list stays open.
        assertTrue(w.dialog.isShow());

        swipeDeleteFirstRow(w);
        // Deleting the last row closes the list and puts the page back to its empty text with no
        // countdown.
        assertFalse(w.dialog.isShow());
        assertEquals(a.getString(R.string.no_create_call), text(w.tvCreateCount));
        assertEquals(View.GONE, w.tvRecentCallTime.getVisibility());
    }

    /** Taps "create call" and answers the CreateCallActivity launch with the given result. */
    static void createReturns(MainActivity a, int resultCode, CallTask task) {
        // Idles first so the page is settled before the click. The launch for result is then read,
        // and cleared so that later getNextStartedActivity calls see only the BlackActivity
        // launch.
        ShadowLooper.idleMainLooper();
        a.phoneFragment.ivCreateCall.performClick();
        ShadowActivity sa = shadowOf(a);
        Intent create = sa.getNextStartedActivityForResult().intent;
        assertEquals(CreateCallActivity.class.getName(), create.getComponent().getClassName());
        sa.clearNextStartedActivities();
        // A null task sends no data Intent, as a screen closed without a result would.
        sa.receiveResult(create, resultCode, task == null ? null : new Intent().putExtra("callTask", task));
        // Lets the result handling, and any tip dialog it shows, run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the given button on the latest dialog, which is the lock-screen tip. It checks that
     * the tip closed and that BlackActivity started, then returns the name of the CallTask that
     * activity was given.
     */
    static String blackTaskName(MainActivity a, int button) {
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(button).performClick();
        assertFalse(tip.isShowing());
        Intent black = shadowOf(a).getNextStartedActivity();
        assertEquals(BlackActivity.class.getName(), black.getComponent().getClassName());
        return ((CallTask) black.getParcelableExtra("callTask")).getName();
    }

    @Test
    public void createdCallChargesAChanceAndOpensTheLockScreenTip() {
        SPUtils.getInstance().put("chanceCount", 3);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        CallTask task = new CallTask();
        task.setName("老王");
        // A cancelled result charges nothing even when it carries a task.
        createReturns(a, Activity.RESULT_CANCELED, task);
        assertEquals(3, SPUtils.getInstance().getInt("chanceCount", 0));

        // Each RESULT_OK charges one chance (3 → 2 → 1 → 0) and shows the tip until tvNotShow is
        // pressed.
        createReturns(a, Activity.RESULT_OK, task);
        assertEquals(2, SPUtils.getInstance().getInt("chanceCount", 0));
        assertEquals("老王", blackTaskName(a, R.id.tvKnow));

        createReturns(a, Activity.RESULT_OK, task);
        assertEquals(1, SPUtils.getInstance().getInt("chanceCount", 0));
        assertEquals("老王", blackTaskName(a, R.id.tvNotShow));

        // Keeps the current latest dialog, so a new tip would show up as a different object below.
        Dialog last = ShadowDialog.getLatestDialog();
        createReturns(a, Activity.RESULT_OK, task); // "not this week": charged, no tip
        assertEquals(0, SPUtils.getInstance().getInt("chanceCount", 0));
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
