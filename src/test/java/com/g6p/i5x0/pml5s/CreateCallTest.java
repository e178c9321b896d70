/*
 * Drives CreateCallActivity under Robolectric the way a user would. Each test opens the activity
 * with a page value and a guide flag, taps a row to open its picker, works the views of the newest
 * dialog, then confirms or cancels. The static helpers, which EditFastCallTest also uses, reset
 * the click timestamp before each click and drain the main looper after it, so dialog, toast and
 * result effects can be checked at once. create() taps Create and checks that the result intent
 * carries the CallTask last written to the default Realm. Preferences are cleared before each
 * test, so preview counts and saved picker positions start fresh.
 */
package com.g6p.i5x0.pml5s;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.raltedor.model.RingtoneItem;
import com.duyc.kqhdt.citypicker.bean.CityBean;
import com.duyc.kqhdt.citypicker.bean.ProvinceBean;
import io.realm.Realm;

/** CreateCallActivity, its pickers, create and preview, as the pages open it. */
@RunWith(RobolectricTestRunner.class)
public class CreateCallTest {
    /**
     * DAY also splits epoch milliseconds into whole UTC days in the rollover test.
     */
    static final long MIN = 60000, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Before
    public void clear() {
        // Preview counts, saved picker positions and flags live in SPUtils' default store, so
        // clearing it keeps a test's outcome independent of which tests ran before it.
        SPUtils.getInstance().clear();
    }

    /**
     * The tests use pageValue 1 for the caller form with number, name and city, and 2 for the
     * nickname-and-avatar form. fromGuide true shows the guide overlay. setup() runs the lifecycle
     * through resume, so the views are bound when this returns.
     */
    static CreateCallActivity open(int pageValue, boolean guide) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateCallActivity.class);
        return Robolectric.buildActivity(CreateCallActivity.class, i.putExtra("pageValue", pageValue).putExtra("fromGuide", guide)).setup().get();
    }

    static void tap(View v) {
        // Zeroed before every click so a check against BaseActivity.lastClickTime cannot drop a
        // tap that follows the previous one within milliseconds.
        BaseActivity.lastClickTime = 0;
        // performClick returns false when the view has no click listener, so a row that is not
        // wired fails here instead of silently doing nothing.
        assertTrue(v.performClick());
        // Dialog shows, toasts and posted handlers only run once the looper is drained.
        ShadowLooper.idleMainLooper();
    }

    static View dv(int id) {
        // Always searches the most recently shown dialog, so the right picker must be opened
        // first. It returns null when the id is absent, which the permission tests use to check
        // that a dialog never opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void tapItem(int rv, int pos) {
        // The RecyclerView must already have laid out that position; otherwise
        // findViewHolderForAdapterPosition returns null and this throws.
        tap(((RecyclerView) dv(rv)).findViewHolderForAdapterPosition(pos).itemView);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** ToastUtils puts the text in its own view. */
    static String toast() {
        // Toasts may be posted, so the looper is drained before the latest one is read; this
        // throws if no toast was ever shown.
        ShadowLooper.idleMainLooper();
        return text(ShadowToast.getLatestToast().getView().findViewById(android.R.id.message));
    }

    static List<CallTask> store() {
        // Returns every stored CallTask; tests compare its last element and its size.
        return Realm.getDefaultInstance().where(CallTask.class).findAll();
    }

    static CallTask create(CreateCallActivity a) {
        tap(a.tvCreate);
        // A successful create both sets RESULT_OK and finishes the activity; the duplicate case in
        // the caller test checks the opposite.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        CallTask t = shadowOf(a).getResultIntent().getParcelableExtra("callTask");
        // The parcelable in the result must be the very object last in the store, not merely an
        // equal copy.
        assertSame(store().get(store().size() - 1), t);
        return t;
    }

    /** Opens "other time", turns the wheels to h:m and confirms; returns the draft's time. */
    static long customTime(CreateCallActivity a, int h, int m) {
        // Opens the time dialog from the form row, then switches it to the free clock-time wheels.
        tap(a.flCallTime);
        tap(dv(R.id.flOtherTime));
        ((WheelView<?>) dv(R.id.hourWheel)).setSelectedItemPosition(h);
        ((WheelView<?>) dv(R.id.minuteWheel)).setSelectedItemPosition(m);
        tap(dv(R.id.tvSure));
        // Reads the draft's time straight from a.callTask, before create, so the rollover test can
        // call this repeatedly on one activity.
        return a.callTask.getRealmTime();
    }

    @Test
    public void timePresetAndCustomClockTimeAreSaved() {
        CreateCallActivity a = open(1, false);
        tap(a.flCallTime);
        // List position 2 is the preset the label below names; its offset is three minutes.
        tapItem(R.id.rvContent, 2);
        tap(dv(R.id.tvSave));
        assertEquals("3分钟后", text(a.tvCallTime));
        // before is taken after the dialog was saved, so the lower bound holds only if the three
        // minutes are added when Create is tapped.
        long before = System.currentTimeMillis();
        long t = create(a).getRealmTime();
        assertTrue(t >= before + 3 * MIN && t <= System.currentTimeMillis() + 3 * MIN);

        a = open(1, false);
        // Hour of the moment two hours from now, taken in UTC by modular arithmetic. For example,
        // 22:40 UTC gives h = 0, so h:30 is already past today and the task must roll into
        // tomorrow, which the bounds on the last line still accept.
        int h = (int) ((System.currentTimeMillis() + 2 * HOUR) % DAY / HOUR);
        customTime(a, h, 30);
        String label = String.format("%02d:30", h);
        assertEquals(label, text(a.tvCallTime));
        t = create(a).getRealmTime();
        // The stored time is formatted in the default zone, the same zone the wheels use, so the
        // hour and minute must round-trip exactly.
        assertEquals(label, new SimpleDateFormat("HH:mm").format(new Date(t)));
        assertTrue(t > System.currentTimeMillis() && t < System.currentTimeMillis() + DAY);
    }

    @Test
    public void customTimeRollsOverToTheNextDayMonthAndYear() {
        // The default zone is changed inside the loop and restored in finally, so later tests keep
        // the original zone even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            CreateCallActivity a = open(1, false);
            long now = System.currentTimeMillis();
            // The UTC calendar day containing now; the loop dates are counted from it.
            LocalDate today = LocalDate.ofEpochDay(now / DAY);
            // Calendar reads the real clock, so a zone offset (an int: under 24.8 days) moves "now" to
            // every 15th and month end (Dec 31 included) within its reach.
            for (LocalDate d = today.minusDays(23); d.isBefore(today.plusDays(24)); d = d.plusDays(1)) {
                // Only the 15th (a mid-month control) and the last day of any month are tried,
                // because those exercise plain next-day, next-month and next-year rollover.
                if (d.getDayOfMonth() != 15 && d.plusDays(1).getDayOfMonth() != 1) continue;
                // A zone in which it is now 12:00 on day d.
                long off = d.toEpochDay() * DAY + 12 * HOUR - now;
                TimeZone.setDefault(new SimpleTimeZone((int) off, "T"));
                // day and next are local midnight of d and of d + 1, expressed as UTC milliseconds
                // in the zone just installed.
                long day = d.toEpochDay() * DAY - off, next = d.plusDays(1).toEpochDay() * DAY - off;
                // 13:05 lies after the local 12:00 now, so it stays on day d.
                assertEquals(day + 13 * HOUR + 5 * MIN, customTime(a, 13, 5));
                // Exactly 12:00 was reached a few milliseconds ago, so an equal clock time already
                // counts as past and moves to the next day; on a month's last day that is the 1st
                // of the next month or year.
                assertEquals(next + 12 * HOUR, customTime(a, 12, 0));
                // An earlier clock time always goes to the next day.
                assertEquals(next + 11 * HOUR, customTime(a, 11, 0));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void modelRingtoneAndRepeatAreSaved() {
        CreateCallActivity a = open(1, false);
        tap(a.flVirtualModel);
        ((LinearLayoutManager) ((RecyclerView) dv(R.id.banner)).getLayoutManager()).scrollToPositionWithOffset(2, 0);
        ShadowLooper.idleMainLooper();
        tap(dv(R.id.tvSave));
        assertEquals("vivo", text(a.tvVirtualModel));

        // The test host has no ringtones, so one is added to the picker's list before its dialog
        // opens.
        a.ringPicker.ringtones.add(new RingtoneItem(false, "Ring A", "content://media/ring/1"));
        tap(a.flCallRing);
        ((Switch) dv(R.id.switchVibrator)).setChecked(false);
        tap(dv(R.id.tvSave));
        assertEquals("Ring A", text(a.tvCallRing));

        tap(a.flRepeatCall);
        // Count position 2 means three repeats and interval position 4 means five minutes,
        // matching getIntervalMillis' (index + 1) minutes.
        tapItem(R.id.rvRepeatCount, 2);
        tapItem(R.id.rvInterval, 4);
        tap(dv(R.id.tvSave));
        assertEquals("5分钟后/3次", text(a.tvRepeatCall));

        // The saved task must carry every picker's confirmed value, including the ringtone's URI
        // string as its id and the vibrate switch turned off.
        CallTask t = create(a);
        assertEquals("vivo", t.getPhoneModel());
        assertEquals("Ring A", t.getRingName());
        assertEquals("content://media/ring/1", t.getRingtoneId());
        assertFalse(t.isVibrate());
        assertTrue(t.isRepeat());
        assertEquals(3, t.getRepeatCount());
        assertEquals(5 * MIN, t.getCallTimeInterval());
    }

    @Test
    public void cancelledPicksAreDroppedOnTheNextSave() {
        CreateCallActivity a = open(1, false);
        tap(a.flCallTime);
        tapItem(R.id.rvContent, 2);
        tap(dv(R.id.tvSave));
        // Second visit: choosing position 4 and cancelling must leave the saved position 2
        // selected when the dialog is reopened and saved untouched.
        tap(a.flCallTime);
        tapItem(R.id.rvContent, 4);
        tap(dv(R.id.tvCancel));
        tap(a.flCallTime);
        tap(dv(R.id.tvSave));
        assertEquals("3分钟后", text(a.tvCallTime));

        tap(a.flRepeatCall);
        tapItem(R.id.rvRepeatCount, 2);
        tap(dv(R.id.tvSave));
        // A cancelled count of position 5 and interval of position 3 are dropped; the saved count
        // stays at three and the interval returns to the first entry, one minute.
        tap(a.flRepeatCall);
        tapItem(R.id.rvRepeatCount, 5);
        tapItem(R.id.rvInterval, 3);
        tap(dv(R.id.tvCancel));
        tap(a.flRepeatCall);
        tap(dv(R.id.tvSave));
        assertEquals("1分钟后/3次", text(a.tvRepeatCall));
    }

    @Test
    public void ringDialogWorksBeforeRingtonesLoadAndReleasesEachPreview() {
        CreateCallActivity a = open(1, false);
        // With an empty list, cancel and save must neither crash nor change the label.
        assertTrue(a.ringPicker.ringtones.isEmpty()); // the host has no ringtones
        String ring = text(a.tvCallRing);
        tap(a.flCallRing);
        tap(dv(R.id.tvCancel));
        tap(a.flCallRing);
        tap(dv(R.id.tvSave));
        assertEquals(ring, text(a.tvCallRing));

        // Gives every source a 1000 ms duration so the shadow player can prepare and reach
        // STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        a.ringPicker.ringtones.add(new RingtoneItem(false, "Ring A", "content://media/ring/1"));
        a.ringPicker.ringtones.add(new RingtoneItem(false, "Ring B", "content://media/ring/2"));
        tap(a.flCallRing);
        tapItem(R.id.rvCallRing, 0);
        // The first preview's player is kept so its state can be checked after a second ringtone
        // is picked.
        MediaPlayer first = a.ringPicker.mediaPlayer;
        tap(dv(R.id.tvCancel)); // pauses the preview
        tap(a.flCallRing);
        tapItem(R.id.rvCallRing, 1);
        // Picking another ringtone releases the paused previous player (END) and starts a new one,
        // so only one player is alive at a time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.ringPicker.mediaPlayer).getState());
    }

    @Test
    public void repeatIntervalIsOneToFiveMinutes() {
        CreateCallActivity a = open(1, false);
        for (int i = 0; i < 6; i++) {
            // intervalIndex is set directly; indexes 0 to 4 map to one to five minutes, such as 2
            // giving 180000, and the out-of-range 5 gives 0.
            a.repeatPicker.intervalIndex = i;
            assertEquals(i < 5 ? (i + 1) * MIN : 0, a.repeatPicker.getIntervalMillis());
        }
    }

    @Test
    public void recordingAsksPermissionThenSavesTheClip() {
        CreateCallActivity a = open(1, false);
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        tap(a.flVirtualRecord);
        // Confirming the explanation dialog makes the activity request the three permissions with
        // its own request code.
        tap(dv(R.id.tvPermissionSure));
        assertEquals(129, shadowOf(a).getLastRequestedPermission().requestCode);
        // A single DENIED among the results is enough to show the permission toast and skip the
        // recording dialog, so the latest dialog has no start button.
        a.onRequestPermissionsResult(129, perms, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(a.getString(R.string.toast_permission_tip), toast());
        assertNull(dv(R.id.tvRecordStart));

        // The shadow app is granted the permissions too, so any later permission check agrees with
        // the all-granted callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        a.onRequestPermissionsResult(129, perms, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        tap(dv(R.id.tvRecordStart));
        tap(dv(R.id.tvRecordStop));
        // Stopping a recording names the clip with a prefix label, and create stores that label
        // and an .m4a path.
        assertTrue(text(a.tvVirtualRecord).startsWith("录音"));
        CallTask t = create(a);
        assertEquals(text(a.tvVirtualRecord), t.getRecordName());
        assertTrue(t.getRecordPath().endsWith(".m4a"));
    }

    @Test
    public void callerNumberNameAndCityAreSavedAndADuplicateIsRefused() {
        // Round 0 creates a task and round 1 repeats the same caller on a fresh activity, which
        // must be refused as a duplicate.
        for (int round = 0; round < 2; round++) {
            CreateCallActivity a = open(1, false);
            tap(a.flFromCall);
            // The dialog is held because the city picker may become the latest dialog, so its save
            // button is found through d rather than dv.
            Dialog d = ShadowDialog.getLatestDialog();
            ((TextView) dv(R.id.etPhoneNumber)).setText("1380013800099");
            ((TextView) dv(R.id.etName)).setText("张三");
            tap(dv(R.id.tvAddress));
            // The city picker's listener is invoked directly with a province, a city and no
            // district; the location is the two names joined.
            a.fromCallPicker.cityPicker.listener.onSelected(new ProvinceBean("广东"), new CityBean("深圳"), null);
            tap(d.findViewById(R.id.tvSave));
            // A 13-digit number is shown as its first 11 digits followed by an ellipsis, while the
            // full number is saved.
            assertEquals("13800138000...", text(a.tvNumberOrNickname));
            assertEquals("张三/广东深圳", text(a.tvFromCall));
            if (round == 0) {
                CallTask t = create(a);
                assertEquals("1380013800099", t.getPhoneNumber());
                assertEquals("张三", t.getName());
                assertEquals("广东深圳", t.getLocation());
            } else {
                tap(a.tvCreate);
                assertEquals(a.getString(R.string.toast_exist_task), toast());
                assertFalse(a.isFinishing());
                // A refused create leaves the activity open and the store still holding only round
                // 0's task.
                assertEquals(1, store().size());
            }
        }
    }

    @Test
    public void wechatNicknameAndGalleryAvatarAreSaved() {
        // Page 2 shows a nickname field in place of a number and name.
        CreateCallActivity a = open(2, false);
        tap(a.flFromCall);
        ((TextView) dv(R.id.etNickname)).setText("阿强");
        tap(dv(R.id.tvSave));
        assertEquals("阿强", text(a.tvNumberOrNickname));

        // Granting the storage permissions first lets the gallery button start the picker without
        // a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(a.ivAvatar);
        tap(dv(R.id.tvGallery));
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picked image URI makes the activity start a crop intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the avatar is the crop helper's own output path.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        CallTask t = create(a);
        assertEquals("阿强", t.getName());
        assertEquals(a.avatarHelper.cropOutputUri.getPath(), t.getAvatar());
    }

    @Test
    public void cameraAndGalleryOpenOnlyWhenPermissionsAreGranted() {
        CreateCallActivity a = open(2, false);
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Each row pairs the request code the activity uses with the button that triggers it, and
        // actions holds the intent each one must start once permissions are granted.
        int[][] codeButton = {{18, R.id.tvCamera}, {37, R.id.tvGallery}};
        String[] actions = {MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK};
        for (int i = 0; i < 2; i++) {
            int code = codeButton[i][0];
            // Permissions are denied again at the start of each pass, so both buttons go through
            // the explanation dialog.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
            tap(a.ivAvatar);
            tap(dv(codeButton[i][1]));
            tap(dv(R.id.tvPermissionSure));
            assertEquals(code, shadowOf(a).getLastRequestedPermission().requestCode);
            // Drains any intent already started so the assertNull below only sees what the denied
            // callback starts.
            shadowOf(a).getNextStartedActivity();
            BaseActivity.lastClickTime = 0;
            a.onRequestPermissionsResult(code, perms, new int[]{PERMISSION_DENIED, PERMISSION_DENIED, PERMISSION_DENIED});
            // An all-denied result starts nothing; after the grant the same callback opens the
            // camera or the gallery.
            assertNull(shadowOf(a).getNextStartedActivity());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            BaseActivity.lastClickTime = 0;
            a.onRequestPermissionsResult(code, perms, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
            assertEquals(actions[i], shadowOf(a).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void previewOpensTheCallScreenAfterTheCountdownThenThePayDialog() {
        CreateCallActivity a = open(1, false);
        // The first tap also shows an inline hint that hides itself after two seconds.
        tap(a.clCallPreview);
        assertEquals(View.VISIBLE, a.tvToast.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, a.tvToast.getVisibility());
        // Round 0 reuses the tap made above; round 1 taps again for the second free preview.
        for (int round = 0; round < 2; round++) {
            if (round == 1) tap(a.clCallPreview);
            assertEquals("3", text(dv(R.id.tvTimeDown)));
            // The countdown starts at 3 and must not launch the call at 2.9 seconds, only once 3
            // seconds have passed.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(a).getNextStartedActivity());
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent call = shadowOf(a).getNextStartedActivity();
            assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
            assertTrue(call.getBooleanExtra("isPreview", false));
            assertNotNull(call.getParcelableExtra("callTask"));
        }
        // previewCount starts at 2 when unset and two previews bring it to 0.
        assertEquals(0, SPUtils.getInstance().getInt("previewCount", 2));
        tap(a.clCallPreview);
        // With no previews left, the pay dialog opens instead, and no call starts even after the
        // countdown time has passed.
        assertTrue(a.payDialog.isShow());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void guideEndsWithResultOkAfterTwoTaps() {
        CreateCallActivity a = open(1, true);
        assertEquals(View.VISIBLE, a.clRootView.getVisibility());
        // The first tap on the guide overlay only moves to the create-button hint; the second ends
        // the activity with RESULT_OK.
        tap(a.clRootView);
        assertEquals(View.VISIBLE, a.tvCreateGuide.getVisibility());
        assertFalse(a.isFinishing());
        tap(a.clRootView);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
