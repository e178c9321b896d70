/*
 * Tests that the TimeService started by MainActivity opens the call screen for stored CallTasks
 * when they are due, and removes each task from Realm once it has rung. startApp builds
 * MainActivity and takes the service intent it started. It runs the service by hand, because
 * Robolectric only records startService, then drops the activities launched so far so that rang()
 * sees only call screens. Tasks are saved relative to Robolectric's clock, and the class config
 * makes the app read that same clock, so idling the main looper moves both together.
 */
package com.g6p.i5x0.pml5s;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.g6p.i5x0.pml5s.bean.CallTask;
import com.g6p.i5x0.pml5s.service.TimeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import io.realm.Realm;

/** A created call rings at its time: the service MainActivity starts opens its call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.g6p.i5x0.pml5s") // the app's System.currentTimeMillis() follows Robolectric's clock
public class TimeServiceTest {

    /**
     * Records the activities and services the app starts, which startApp and rang() read back in
     * launch order.
     */
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = app.getNextStartedService();
        assertEquals(TimeService.class.getName(), service.getComponent().getClassName());
        // Creates the service and delivers one start with flags 0 and startId 1, as the system
        // would after startService.
        Robolectric.buildService(TimeService.class, service).create().startCommand(0, 1);
        app.clearNextStartedActivities();
    }

    /**
     * Due time is relative to Robolectric's clock. Repeat is switched on only for counts above 1,
     * and every task gets an interval of 60_000 ms.
     */
    static void save(int callType, String name, long inMillis, int repeatCount) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            CallTask t = r.createObject(CallTask.class);
            t.setCallType(callType);
            t.setName(name);
            t.setRealmTime(ShadowSystem.currentTimeMillis() + inMillis);
            t.setRepeat(repeatCount > 1);
            t.setRepeatCount(repeatCount);
            t.setCallTimeInterval(60_000);
        });
    }

    static int stored() {
        return Realm.getDefaultInstance().where(CallTask.class).findAll().size();
    }

    /**
     * Pops the next launched activity and returns its short class name and task name, such as
     * ".PhoneActivity:phone". Returns null once no launches are queued.
     */
    String rang() {
        Intent i = app.getNextStartedActivity();
        if (i == null) return null;
        CallTask t = i.getParcelableExtra("callTask");
        return i.getComponent().getShortClassName() + ":" + t.getName();
    }

    @Test
    public void savedTaskRingsOnItsScreenAtItsTimeAndLeavesTheStore() {
        startApp();
        save(1, "phone", 3_000, 0);
        save(2, "wechat", 6_000, 0);
        // At 2 s neither task is due.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNull(rang());
        // At 4 s the task due at 3 s has rung and left the store; the one due at 6 s is still
        // stored.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(".PhoneActivity:phone", rang());
        assertEquals(1, stored());
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(".WeChatActivity:wechat", rang());
        // Each task rang once; the phone task did not ring again.
        assertNull(rang());
        assertEquals(0, stored());
    }

    @Test
    public void repeatingTaskRingsItsCount() {
        startApp();
        save(1, "again", 1_000, 3);
        int rings = 0;
        // Tracing the 10 s steps: the task rings at 1 s, 61 s and 121 s. After the step that
        // starts at s == 60 the clock is at 70 s, so two rings are counted, and the third comes
        // later.
        for (int s = 0; s < 300; s += 10) {
            ShadowLooper.idleMainLooper(10, SECONDS);
            while (rang() != null) rings++;
            if (s == 60) assertEquals(2, rings);
        }
        assertEquals(3, rings);
        assertEquals(0, stored());
    }
}
