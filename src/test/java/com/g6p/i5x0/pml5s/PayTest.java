/*
 * Robolectric tests of MainActivity's recharge and VIP dialogs, each starting from cleared
 * preferences and a fresh activity. PayUtil calls back only after setPaidForTest(true), so every
 * purchase and restore is tried unpaid first and then paid. tap idles the main looper after each
 * click so dialog changes are visible at once, and idle(ms) moves the clock for the tip, loading
 * and unlock timers. assertVipApplied holds the checks shared by the purchase and the restore
 * path.
 */
package com.g6p.i5x0.pml5s;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.adapter.MainPagerAdapter;
import com.g6p.i5x0.pml5s.fragment.VirtualCallFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.raltedor.util.AppConfig;

/** Recharge (single purchase, reward-video fallback, unlock) and VIP purchase / restore. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    MainActivity a;
    VirtualCallFragment phone;
    SPUtils sp;

    @Before
    public void start() {
        SPUtils.getInstance().clear();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        phone = a.phoneFragment;
        // The activity's own SPUtils, where it keeps chanceCount.
        sp = a.prefs;
    }

    @After
    public void unpaid() {
        // paid is static, so leaving it true would let purchases in later tests succeed.
        PayUtil.setPaidForTest(false);
    }

    static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks up a view in the i-th pager fragment. requireView throws if that fragment has no view
     * yet, which is why the settings test taps its tab first.
     */
    View page(int i, int id) {
        List<?> f = ((MainPagerAdapter) a.viewPager.getAdapter()).fragments;
        return ((androidx.fragment.app.Fragment) f.get(i)).requireView().findViewById(id);
    }

    @Test
    public void noChanceOpensRechargeAndTheAdFallbackUnlocks() {
        // With no chance left after clearing, the fast-call button opens the recharge dialog
        // instead of a call.
        tap(phone.ivRalteDor);
        assertTrue(a.rechargeDialog.isShow());
        View free = a.rechargeDialog.getView(R.id.flFreeMoney);
        tap(free);
        // The tip shows first, and the loading dialog is not created until the tip's 3 s are up.
        assertTrue(a.tipDialog.isShow());
        assertNull(a.loadingDialog);
        idle(3000);
        assertFalse(a.tipDialog.isShow());
        assertTrue(a.loadingDialog.isShow());
        // No ad callback comes, so the 4 s loading ends with the ad-error toast and no chance is
        // added.
        idle(4000);
        assertFalse(a.loadingDialog.isShow());
        // utilcodex's ToastUtils puts the text in its own view, so getTextOfLatestToast() is null
        TextView t = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.toast_ad_error), t.getText().toString());
        assertEquals(0, sp.getInt("chanceCount", 0));

        // On the second try the loading dialog shows at once. After 4 s the recharge dialog
        // closes, one chance is granted and the unlock dialog appears.
        tap(free);
        assertTrue(a.loadingDialog.isShow());
        idle(4000);
        assertFalse(a.rechargeDialog.isShow());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertNotNull(unlock.findViewById(R.id.clContent));
        assertEquals(1, sp.getInt("chanceCount", 0));
        assertEquals(View.VISIBLE, phone.tvFreeCount.getVisibility());
        assertEquals(a.getString(R.string.free_call_count, 1), phone.tvFreeCount.getText().toString());
        // The unlock dialog closes by itself within another 4 s.
        idle(4000);
        assertFalse(unlock.isShowing());
    }

    @Test
    public void singlePurchaseUnlocksOnlyWhenBillingSaysPaid() {
        tap(phone.ivRalteDor);
        View one = a.rechargeDialog.getView(R.id.tvOneMoney);
        // Unpaid, the single purchase changes nothing and the dialog stays open.
        tap(one);
        assertTrue(a.rechargeDialog.isShow());
        assertEquals(0, sp.getInt("chanceCount", 0));
        assertFalse(AppConfig.isVip());

        PayUtil.setPaidForTest(true);
        tap(one);
        assertFalse(a.rechargeDialog.isShow());
        assertEquals(1, sp.getInt("chanceCount", 0));
        // The single purchase grants one chance but never VIP.
        assertFalse(AppConfig.isVip());
    }

    @Test
    public void vipButtonBuysVipOnlyWhenPaid() {
        tap(phone.ivVip);
        View buy = a.payDialog.getView(R.id.tvPayBuy);
        tap(buy);
        assertFalse(AppConfig.isVip());
        assertTrue(a.payDialog.isShow());

        PayUtil.setPaidForTest(true);
        tap(buy);
        assertFalse(a.payDialog.isShow());
        assertVipApplied();
    }

    @Test
    public void settingsRestoreGivesVipOnlyWhenPaid() {
        tap(a.findViewById(R.id.flTabSetting));
        View restore = page(2, R.id.flRestorePay);
        tap(restore);
        // An unpaid restore leaves the VIP button on the phone page.
        assertFalse(AppConfig.isVip());
        assertEquals(View.VISIBLE, phone.ivVip.getVisibility());

        PayUtil.setPaidForTest(true);
        tap(restore);
        assertVipApplied();
    }

    // VIP: the flag is set, both pages hide ivVip, a fast call charges no chance.
    void assertVipApplied() {
        assertTrue(AppConfig.isVip());
        assertEquals(View.GONE, phone.ivVip.getVisibility());
        assertEquals(View.GONE, page(1, R.id.ivVip).getVisibility());
        // With one chance stored, a charged call would drop the count to 0, which the last check
        // would catch.
        sp.put("chanceCount", 1);
        tap(phone.ivRalteDor);
        // The fast call starts PhoneActivity directly instead of opening the recharge dialog.
        assertEquals(PhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, sp.getInt("chanceCount", 0));
    }
}
