/*
 * Exercises EditRalteDorActivity, which edits the quick call's caller and stores it in SPUtils
 * under ralteDorNumber, ralteDorName and ralteDorAddress together with the haveEdited flag. Clicks
 * and dialog lookups go through CreateCallTest's static helpers. One test starts from
 * MainActivity's settings tab, edits and confirms, then checks that the phone tab's quick call
 * carries the stored caller to PhoneActivity. The others seed preferences directly or register a
 * fake contacts provider before opening the editor.
 */
package com.g6p.i5x0.pml5s;

import static com.g6p.i5x0.pml5s.CreateCallTest.dv;
import static com.g6p.i5x0.pml5s.CreateCallTest.tap;
import static com.g6p.i5x0.pml5s.CreateCallTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.bean.CallTask;

import app.raltedor.model.RingtoneItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Editing the fast call's caller (EditRalteDorActivity), opened from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class EditFastCallTest {
    /**
     * Cleared before each test so stored callers and ring positions never leak between tests.
     */
    final SPUtils sp = SPUtils.getInstance();

    @Before
    public void clear() {
        sp.clear();
    }

    /**
     * Opens the editor with no extras; it then reads everything from preferences.
     */
    static EditRalteDorActivity open() {
        return Robolectric.buildActivity(EditRalteDorActivity.class).setup().get();
    }

    /** Opens the caller dialog, types number and name, saves. */
    static void editCaller(EditRalteDorActivity e, String number, String name) {
        tap(e.findViewById(R.id.flFromCall));
        ((TextView) dv(R.id.etPhoneNumber)).setText(number);
        ((TextView) dv(R.id.etName)).setText(name);
        tap(dv(R.id.tvSave));
    }

    @Test
    public void ensureStoresTheCallerAndTheFastCallCarriesIt() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(m.findViewById(R.id.flTabSetting));
        tap(m.findViewById(R.id.flEditFastCall));
        Intent edit = shadowOf(m).getNextStartedActivity();
        // The editor is built from the intent MainActivity actually started, so it runs as the
        // settings page opens it.
        EditRalteDorActivity e = Robolectric.buildActivity(EditRalteDorActivity.class, edit).setup().get();
        assertEquals(text(e.tvNumber), sp.getString("ralteDorNumber"));
        editCaller(e, "1391234567890", "李四");
        assertEquals("13912345678...", text(e.tvNumber));
        // No city was picked, so the default address is shown and later stored.
        assertEquals("李四/北京", text(e.tvFromCall));
        // Only Ensure writes the three caller keys and haveEdited; the labels alone do not.
        tap(e.findViewById(R.id.tvEnsure));
        assertTrue(e.isFinishing());
        assertTrue(sp.getBoolean("haveEdited"));
        assertEquals("1391234567890", sp.getString("ralteDorNumber"));
        assertEquals("李四", sp.getString("ralteDorName"));
        assertEquals("北京", sp.getString("ralteDorAddress"));

        tap(m.findViewById(R.id.flTabPhone));
        // chanceCount is set to 1 before the tap, and the test then expects the quick call to
        // start.
        sp.put("chanceCount", 1);
        tap(m.phoneFragment.ivRalteDor);
        Intent call = shadowOf(m).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
        CallTask t = call.getParcelableExtra("callTask");
        assertEquals("李四", t.getName());
        assertEquals("1391234567890", t.getPhoneNumber());
        assertEquals("北京", t.getLocation());
    }

    @Test
    public void cancelKeepsTheStoredCaller() {
        // All five keys are seeded, so the editor opens showing a stored caller rather than the
        // defaults.
        sp.put("edited_from_call", true);
        sp.put("haveEdited", true);
        sp.put("ralteDorNumber", "13700000000");
        sp.put("ralteDorName", "王五");
        sp.put("ralteDorAddress", "上海");
        EditRalteDorActivity e = open();
        assertEquals("13700000000", text(e.tvNumber));
        assertEquals("王五/上海", text(e.tvFromCall));
        editCaller(e, "13911112222", "赵六");
        // Cancel finishes without writing, so the edits made in the dialog are lost.
        tap(e.findViewById(R.id.tvCancel));
        assertTrue(e.isFinishing());
        assertEquals("13700000000", sp.getString("ralteDorNumber"));
        assertEquals("王五", sp.getString("ralteDorName"));
    }

    @Test
    public void fastCallRingPickerStartsAtTheSavedRingtone() {
        // The stored position is applied to the list added after open, since the host has no
        // ringtones; saving without a tap selects index 1.
        sp.put("select_fast_ring_position", 1);
        EditRalteDorActivity e = open();
        e.ringPicker.ringtones.add(new RingtoneItem(false, "Ring A", "content://media/ring/1"));
        e.ringPicker.ringtones.add(new RingtoneItem(false, "Ring B", "content://media/ring/2"));
        e.ringPicker.showRingDialog("choose_fast_call_ring");
        tap(dv(R.id.tvSave));
        assertEquals("Ring B", text(e.tvCallRing));
    }

    @Test
    public void pickedAndRandomContactsFillTheDialog() {
        // Answers every query with one row whose columns follow the requested projection, assumed
        // name first and number second.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{"钱七", "138 0000 1111"});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        EditRalteDorActivity e = open();
        tap(e.findViewById(R.id.flFromCall));
        Dialog d = ShadowDialog.getLatestDialog();
        TextView name = d.findViewById(R.id.etName), phone = d.findViewById(R.id.etPhoneNumber);
        tap(d.findViewById(R.id.tvContactSelect));
        Intent pick = shadowOf(e).getNextStartedActivity();
        shadowOf(e).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("钱七", text(name));
        // Spaces in the contact's number are stripped before it fills both the dialog and the form
        // label.
        assertEquals("13800001111", text(phone));
        assertEquals("13800001111", text(e.tvNumber));

        // The name is cleared so that a filled name after the random pick can only come from the
        // permission callback.
        name.setText("");
        tap(d.findViewById(R.id.tvContactRandom));
        tap(dv(R.id.tvPermissionSure));
        assertEquals(1, shadowOf(e).getLastRequestedPermission().requestCode);
        String[] perm = {Manifest.permission.READ_CONTACTS};
        // -1 and 0 are the platform's DENIED and GRANTED values; only the grant fills the dialog
        // from the provider.
        e.onRequestPermissionsResult(1, perm, new int[]{-1});
        assertEquals("", text(name));
        e.onRequestPermissionsResult(1, perm, new int[]{0});
        assertEquals("钱七", text(name));
    }
}
