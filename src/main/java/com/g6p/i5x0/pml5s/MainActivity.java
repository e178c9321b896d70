/*
 * Hosts the app's three-page main screen: two VirtualCallFragment pages built with page values 1
 * and 2, and a SettingFragment. It also drives the unlock and purchase flows around that screen.
 * Tab taps go through onClick to selectTab, which recolours the tab bar, sets the status-bar font
 * and switches the pager without animation. Unlocking goes either through a single payment
 * (paySingle) or a reward video (showRechargeDialog, then showVideoAdTip, then showRewardVideo);
 * both end in showUnlockSuccess, which writes preference flags and posts RefreshEvent(9). The
 * fields rechargeDialog, loadingDialog, adRetryState and rewardShown are shared by these
 * callbacks, and full purchases through onPay and onRestorePay set VIP state and post
 * PayStateEvent.
 */
package com.g6p.i5x0.pml5s;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.fadai.particlesmasher.SmashAnimator;
import com.g6p.i5x0.pml5s.adapter.CallTaskAdapter;
import com.g6p.i5x0.pml5s.adapter.MainPagerAdapter;
import com.g6p.i5x0.pml5s.app.MyApplication;
import com.g6p.i5x0.pml5s.bean.CallTask;
import app.raltedor.dialog.RingtonePicker;
import com.g6p.i5x0.pml5s.event.PayStateEvent;
import com.g6p.i5x0.pml5s.fragment.SettingFragment;
import com.g6p.i5x0.pml5s.fragment.VirtualCallFragment;
import com.g6p.i5x0.pml5s.service.TimeService;
import app.raltedor.util.AppConfig;
import app.raltedor.util.PermissionUtils;
import com.g6p.i5x0.pml5s.util.RefreshEvent;
import com.g6p.i5x0.pml5s.view.CustomViewPager;
import com.tencent.bugly.crashreport.CrashReport;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The touch and gesture interfaces let onTouch feed the root layout's events into gestureDetector,
 * which calls back into onFling and the other gesture methods below.
 */
public class MainActivity extends BaseActivity implements RingtonePicker.RingListener, CallTaskAdapter.OnCallTaskListener, View.OnTouchListener, GestureDetector.OnGestureListener {

    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.ivTabPhone)
    public ImageView ivTabPhone;
    @BindView(R.id.ivTabWeChat)
    public ImageView ivTabWeChat;
    @BindView(R.id.ivTabSetting)
    public ImageView ivTabSetting;
    @BindView(R.id.clTabs)
    public ConstraintLayout clTabs;
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.ivGuideTitle)
    public ImageView ivGuideTitle;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.clBlackGuideView)
    public ConstraintLayout clBlackGuideView;
    /**
     * Shared preference store for flags that span several flows, such as clickedGuide,
     * haveShowedVideoTip, showBlackGuide, firstShowBlack and isFirstStart, plus the flags written
     * on unlock.
     */
    public SPUtils prefs = SPUtils.getInstance();
    public VirtualCallFragment phoneFragment;
    public DialogBuilder tipDialog;
    public CountDownTimer tipTimer;
    public DialogBuilder loadingDialog;
    public DialogBuilder rechargeDialog;
    /**
     * Set true once a reward video actually appears, and back to false when the unlock is granted.
     */
    public boolean rewardShown;
    /**
     * Takes only the values 0 and 1. The first 4-second ad timeout sets it to 1. The next timeout
     * sees 1, resets it to 0 and grants the unlock without an ad.
     */
    public int adRetryState;
    /**
     * Time of the last back press, in ms. It is compared with the current time to detect a second
     * press within 1000 ms.
     */
    public long lastBackPressTime;
    public GestureDetector gestureDetector;

    /**
     * Checks for an existing order when the screen opens. On success it posts PayStateEvent(true)
     * and runs refreshPayState after a 200 ms delay; goodsName and goodsDescription are inherited
     * fields.
     */
    public final void checkHomeOrder() {
        PayUtil.checkOrderForHome(MyApplication.getContext(), this, BFYConfig.getStaticticalAppid(), BFYConfig.getStatisticalAppSecret(), goodsName, goodsDescription, BFYConfig.getOtherParamsForKey("money", "38"), true, () -> {
            EventBus.getDefault().post(new PayStateEvent(true));
            new Handler().postDelayed(this::refreshPayState, 200);
        });
    }

    /**
     * The page value travels in the fragment arguments under "pageValue". initView passes 1 for
     * the first page and 2 for the second.
     */
    public final VirtualCallFragment createFragment(int pageValue) {
        VirtualCallFragment fragment = new VirtualCallFragment();
        Bundle args = new Bundle();
        args.putInt("pageValue", pageValue);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null-safe, because the timer and the error callback can call this before any loading dialog
     * was built.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The price string comes from the remote key single_pay_money, or "1" if that key is absent.
     * The order number is the current time formatted to the second, so two orders started in the
     * same second share one number.
     */
    public final void paySingle() {
        String singlePrice = BFYConfig.getOtherParamsForKey("single_pay_money", "1");
        String orderDescribe = "来电模拟2020单次购买";
        String orderNo = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
        PayUtil.setGoodInfo(orderNo, orderDescribe);
        PayUtil.pay(this, singlePrice, () -> {
            // The recharge dialog may already be closed or never built, so it is dismissed only
            // when it is present and showing.
            if (null != rechargeDialog && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            showUnlockSuccess();
            reportEvent("007_.1.1.0_paid2");
        });
    }

    /**
     * selectTab calls this first, so exactly one tab shows its selected icon afterwards.
     */
    public final void resetTabIcons() {
        ivTabPhone.setImageResource(R.mipmap.ic_tab_phone_n);
        ivTabWeChat.setImageResource(R.mipmap.ic_tab_wechat_n);
        ivTabSetting.setImageResource(R.mipmap.ic_tab_setting_n);
        clTabs.setBackgroundResource(R.drawable.shape_bg_white);
    }

    /**
     * Maps the tab container ids to pager pages 0, 1 and 2. The settings tab keeps the white bar
     * background set by resetTabIcons and uses a dark status-bar font. An unknown id only resets
     * the icons.
     */
    public void selectTab(@IdRes int checkedId) {
        resetTabIcons();
        switch (checkedId) {
            case R.id.flTabPhone:
                // Choosing the first tab may also bring up the guide overlay.
                showGuide();
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                ivTabPhone.setImageResource(R.mipmap.ic_tab_phone_s);
                viewPager.setCurrentItem(0, false);
                clTabs.setBackgroundResource(R.drawable.shape_bg_blue);
                break;
            case R.id.flTabWeChat:
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                ivTabWeChat.setImageResource(R.mipmap.ic_tab_wechat_s);
                viewPager.setCurrentItem(1, false);
                clTabs.setBackgroundResource(R.drawable.shape_bg_green);
                break;
            case R.id.flTabSetting:
                ImmersionBar.with(this).statusBarDarkFont(true).init();
                ivTabSetting.setImageResource(R.mipmap.ic_tab_setting_s);
                viewPager.setCurrentItem(2, false);
                break;
            default:
        }
    }

    /**
     * The overlay stays visible until the user taps it, which stores clickedGuide in onClick.
     */
    public final void showGuide() {
        if (!prefs.getBoolean("clickedGuide", false)) {
            clRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first entry this only clears the firstIntoMain flag. On later entries it shows the
     * permission prompt to non-VIP users.
     */
    public final void checkFirstLaunch() {
        if (PreferenceUtil.getBoolean("firstIntoMain", true)) {
            PreferenceUtil.put("firstIntoMain", false);
        } else if (!AppConfig.isVip()) {
            PermissionUtils.showPrompt(this);
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so dismissLoading closes only the most
     * recent one.
     */
    public final void showLoadingDialog() {
        loadingDialog = DialogBuilder.with(this);
        loadingDialog.contentView(R.layout.dialog_loading);
        loadingDialog.cancelable(false);
        loadingDialog.cancelableOnTouchOutside(false);
        loadingDialog.backgroundColor(getResources().getColor(R.color.bg_90000));
        loadingDialog.bindData(holder -> {
            ImageView ivLoading = (ImageView) holder.getView(R.id.ivLoading);
            // The spinner turns once around its own centre every 1000 ms and restarts forever,
            // until the dialog goes away.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            ivLoading.startAnimation(rotateAnimation);
        });
        loadingDialog.show();
    }

    /**
     * Shown only to non-VIP users. The ad config JSON comes from the remote key adJson, and the
     * callbacks ignore the outcome.
     */
    public final void showFullScreenAd() {
        if (!AppConfig.isVip()) {
            String adJson = BFYConfig.getOtherParamsForKey("adJson", "");
            BFYAdMethod.showFullScreenVideoAd(MainActivity.this, BFYConfig.getAdServer(), adJson, new FullScreenVideoAdCallback() {
                @Override
                public void onRewardSuccessShow() {

                }

                @Override
                public void OnClose() {

                }

                @Override
                public void error(boolean retry, String error, int responseCode) {

                }
            });
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; it closes only through ivDismiss or
     * the success paths.
     */
    public void showRechargeDialog() {
        reportEvent("002_.1.1.0_ad1");
        DialogBuilder rechargeDialog = DialogBuilder.with(this);
        rechargeDialog.contentView(R.layout.dialog_recharge);
        rechargeDialog.cancelable(false);
        rechargeDialog.cancelableOnTouchOutside(false);
        rechargeDialog.backgroundColor(ContextCompat.getColor(this, R.color.bg_90000));
        rechargeDialog.bindData(holder -> {
            String singlePrice = BFYConfig.getOtherParamsForKey("single_pay_money", "1");
            TextView tvOneMoney = (TextView) holder.getView(R.id.tvOneMoney);
            // The label joins the price with a string resource. For example, price "1" gives "1"
            // followed by the one_change_buy text.
            tvOneMoney.setText(String.format("%s%s", singlePrice, getString(R.string.one_change_buy)));
        });
        rechargeDialog.onClick(R.id.tvOneMoney, (holder, v) -> {
            reportEvent("006_.1.1.0_paid1");
            paySingle();

        });
        rechargeDialog.onClick(R.id.flFreeMoney, (holder, v) -> {
            reportEvent("003_.1.1.0_ad2");
            // The tip is shown only the first time, and the flag is written at once. Every later
            // tap goes straight to the video.
            if (!prefs.getBoolean("haveShowedVideoTip", false)) {
                showVideoAdTip();
                prefs.put("haveShowedVideoTip", true);
            } else {
                showRewardVideo();
            }
        });
        rechargeDialog.onClickToDismiss(R.id.ivDismiss);
        // The local variable shadows the field, so this assignment is what lets paySingle and the
        // reward callbacks dismiss this dialog.
        this.rechargeDialog = rechargeDialog;
        rechargeDialog.show();
    }

    /**
     * The update badge and the privacy dot share one slot. onResume touches iv_point only when
     * there is no new version, so the badge is not overwritten.
     */
    public final void showUpdatePoint() {
        iv_point.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    /**
     * The preference writes and the RefreshEvent(9) post run right after show(), not after the
     * animation. Only code 10 is handled in this class.
     */
    public void showUnlockSuccess() {
        DialogBuilder successDialog = DialogBuilder.with(this);
        successDialog.contentView(R.layout.view_unlock_success);
        successDialog.contentAnim(new DialogLayer.AnimatorCreator() {
            @Override
            public Animator inAnim(View dialogView) {
                return AnimHelper.createZoomInAnim(dialogView);
            }

            @Override
            public Animator outAnim(View dialogView) {
                return AnimHelper.createZoomOutAnim(dialogView);
            }
        });
        successDialog.onVisibleChangeListener(new DialogLayer.OnVisibleChangeListener() {
            @Override
            public void onShow(DialogBuilder builder) {

            }

            @Override
            public void onDismiss(DialogBuilder builder) {

            }
        });
        successDialog.bindData(successHolder -> {
            ConstraintLayout clContent = (ConstraintLayout) successHolder.getView(R.id.clContent);
            FrameLayout clRootView = (FrameLayout) successHolder.getView(R.id.clRootView);
            // After 1500 ms the dialog backdrop turns transparent and the content bursts into
            // falling particles. The clRootView here is the dialog's own FrameLayout, not the
            // activity field.
            clContent.postDelayed(() -> {
                clRootView.setBackgroundColor(Color.TRANSPARENT);
                SmashAnimator smashAnimator = new ParticleSmasher(this).with(clContent);
                smashAnimator.setStyle(SmashAnimator.STYLE_DROP);
                // UnlockAnimListener receives the holder so it can act on this dialog once the
                // particle animation reports.
                smashAnimator.addExplosionListener(new UnlockAnimListener(this, successHolder));
                smashAnimator.start();
            }, 1500);
        });
        successDialog.cancelableOnTouchOutside(false);
        successDialog.cancelable(false);
        successDialog.show();
        prefs.put("isWatchVideoDone", true);
        prefs.put("isFromDialog", true);
        prefs.put("chanceCount", 1);
        EventBus.getDefault().post(new RefreshEvent(9));
    }

    /**
     * Shows the loading dialog and starts a 4-second timer alongside the ad request. If the ad
     * appears, the timer is cancelled; if it never does, the timer's onFinish applies the retry
     * rule held in adRetryState.
     */
    public final void showRewardVideo() {


        showLoadingDialog();
        // 广告4秒内未展示：首次提示失败，再次超时则直接解锁
        CountDownTimer mLoadingTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division, so 3999 ms remaining logs 3.
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // A second timeout in a row grants the unlock. For example, the first attempt
                // times out with a toast and sets 1, and the next attempt then times out and
                // unlocks.
                if (adRetryState == 1) {
                    adRetryState = 0;
                    if (rechargeDialog != null) {
                        rechargeDialog.dismiss();
                    }
                    rewardShown = false;
                    showUnlockSuccess();
                    return;
                }
                ToastUtils.showShort(R.string.toast_ad_error);
                adRetryState = 1;
            }
        };
        mLoadingTimer.start();
        String adJson = BFYConfig.getOtherParamsForKey("adJson", "");
        BFYAdMethod.showRewardVideoAd(MainActivity.this,true,BFYConfig.getAdServer(), adJson, new RewardVideoAdCallBack() {
            @Override
            public void onGetReward(boolean valid, int price, String item, int amount, String unit) {

            }

            @Override
            public void onShowRewardVideo(boolean show) {
                // Cancelling the timer here keeps a late onFinish from showing the error toast or
                // unlocking after the ad has appeared.
                if (mLoadingTimer != null) {
                    mLoadingTimer.cancel();
                }
                if (loadingDialog != null && loadingDialog.isShow())
                    loadingDialog.dismiss();
                rewardShown = true;

                reportEvent("004_.1.1.0_ad3");
            }

            @Override
            public void onErrorRewardVideo(boolean b, String s1, int s, boolean retry) {
                // The loading dialog closes 500 ms later, but the timer is not cancelled, so its
                // onFinish still runs and applies the retry rule.
                new Handler().postDelayed(() -> dismissLoading(), 500);
                if (!b) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("google", String.valueOf(s));
            }

            @Override
            public void onCloseRewardVideo(boolean isReward) {
                if (loadingDialog != null && loadingDialog.isShow())
                    loadingDialog.dismiss();
                // Only a completed view unlocks. Otherwise a toast is shown and the recharge
                // dialog stays open, so the user can try again.
                if (isReward) {
                    reportEvent("005_.1.1.0_ad4");

                    rechargeDialog.dismiss();
                    rewardShown = false;
                    showUnlockSuccess();
                } else {
                    ToastUtils.showShort("未看完，不能获取奖励！");
                }
            }

        });

    }

    /**
     * Shows a 3-second notice with a spinner that turns once every 1500 ms, then opens the reward
     * video. onStop cancels tipTimer, so leaving the screen during the notice stops the video from
     * starting.
     */
    public void showVideoAdTip() {
        tipDialog = DialogBuilder.with(this);
        tipDialog.contentView(R.layout.dialog_video_ad_tip);
        tipDialog.cancelable(false);
        tipDialog.cancelableOnTouchOutside(false);
        tipDialog.bindData(successHolder -> {
            TextView textView = (TextView) successHolder.getView(R.id.tvContent);
            textView.setText(R.string.loading_tip);
            ImageView ivLoading = (ImageView) successHolder.getView(R.id.ivLoading);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            ivLoading.startAnimation(rotateAnimation);
        });
        tipDialog.show();
        tipTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (tipDialog.isShow()) {
                    tipDialog.dismiss();
                }
                // Goes through the static helper, because this runs inside the anonymous timer
                // class.
                openRewardVideo(MainActivity.this);
            }
        }.start();
    }

    /**
     * Maps two incoming event ids to follow-up ids and reports those. A null or any other id
     * reports nothing.
     */
    public final void trackPayEvent(String eventType) {
        if (null == eventType) {
            return;
        }
        switch (eventType) {
            case "012_.1.1.0_paid7":
                reportEvent("013_.1.1.0_paid8");
                break;
            case "015_.1.1.0_paid10":
                reportEvent("016_.1.1.0_paid11");
                break;
            default:
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        EventBus.getDefault().register(this);
        startService(new Intent(this, TimeService.class));
        getSwipeBackLayout().setEnableGesture(false);
        int pageValue = getIntent().getIntExtra("pageValue", 1);
        phoneFragment = createFragment(1);
        VirtualCallFragment weChatFragment = createFragment(2);
        SettingFragment settingFragment = new SettingFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(phoneFragment);
        fragments.add(weChatFragment);
        fragments.add(settingFragment);
        // Only the visible page reaches the resumed state; the other pages stay at most started.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        checkHomeOrder();

        // On every launch after the first, hideBanner is reset to false. The first launch only
        // turns isFirstStart off, so the next launch takes the reset branch.
        if (!prefs.getBoolean("isFirstStart", true)) {
            prefs.put("hideBanner", false);
        }
        if (prefs.getBoolean("isFirstStart", true)) {
            prefs.put("isFirstStart", false);
        }
        selectTab(R.id.flTabPhone);

        // Both config values must parse as integers, or parseInt throws NumberFormatException. For
        // example, an update version of 12 against a current version of 11 sets hasNewVersion and
        // shows the badge.
        int updateVersion = Integer.parseInt(BFYConfig.getUpdateVersion());
        int currentVersionCode = Integer.parseInt(BFYConfig.getAppVersionCode());
        if (updateVersion > currentVersionCode) {
            //有新版本
            MyApplication.hasNewVersion = true;
        } else {
            MyApplication.hasNewVersion = false;
        }
        if (MyApplication.hasNewVersion) {
            showUpdatePoint();
        }
        showFullScreenAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById here depends on clMain existing once super.onCreate has returned.
        gestureDetector = new GestureDetector(this);
        ViewGroup mainLayout = (ConstraintLayout) findViewById(R.id.clMain);
        mainLayout.setOnTouchListener(this);
        // Making the layout long-clickable makes its own onTouchEvent claim ACTION_DOWN when the
        // listener returns false. The layout then keeps getting move and up events, which the
        // detector needs to see a fling.
        mainLayout.setLongClickable(true);
    }


    @OnClick({R.id.flTabPhone, R.id.flTabSetting, R.id.flTabWeChat, R.id.clRootView,R.id.clBlackGuideView})
    public void onClick(View v) {
        if (v.getId() == R.id.clRootView) {
            prefs.put("clickedGuide", true);
            clRootView.setVisibility(View.GONE);
            if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof CreateCallActivity) {
                return;
            }
            Intent intent = new Intent(this, CreateCallActivity.class);
            intent.putExtra("fromGuide", true);
            startActivityForResult(intent, 1001);
        } else if(v.getId() == R.id.clBlackGuideView) {
            // Clearing showBlackGuide keeps onResume from showing this overlay again.
            prefs.put("showBlackGuide", false);
            clBlackGuideView.setVisibility(View.GONE);
        } else {
            selectTab(v.getId());
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (viewPager.getCurrentItem() == 0) {
            ivGuideTitle.setBackgroundResource(R.mipmap.ic_guide_title);
        } else if (viewPager.getCurrentItem() == 1) {
            ivGuideTitle.setBackgroundResource(R.mipmap.ic_guide_title_wechat);
        }
        if (!MyApplication.hasNewVersion){
            // The dot shows when the remote PrivacyPolicy value differs from the stored
            // HomeFragment_point value. RefreshEvent code 10 hides it.
            boolean show = !BFYConfig.getOtherParamsForKey("PrivacyPolicy","").equals(PreferenceUtil.getString("HomeFragment_point", "")); //隐私协议
            iv_point.setVisibility(show?View.VISIBLE:View.GONE);
        }
        clBlackGuideView.setVisibility(prefs.getBoolean("showBlackGuide", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tipTimer != null) {
            tipTimer.cancel();
            tipDialog.dismiss();
        }
    }

    @Override
    public void onCallTaskClick(CallTask callTask, int position) {

    }

    @Override
    public void onRingSaved(boolean success, String filePath, String tag) {

    }


    @Override
    public void onRingLoaded(boolean success, String localFilePath, String tag) {

    }

    @Override
    public boolean isAdDisabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.toast_exist_app);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        // Only code 10 is acted on here; other codes, including the 9 posted on unlock, fall
        // through.
        switch (refreshEvent.getCode()) {
            case 10:
                iv_point.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStateEvent payEvent) {
        if (payEvent.paid) {
        }
    }

    /**
     * Static entry point used by the tip timer's anonymous class to start the reward video.
     */
    public static void openRewardVideo(MainActivity activity) {
        activity.showRewardVideo();
    }

    /**
     * Static accessors give outside code read and write access to this instance's ad and dialog
     * state. The setters return the value they stored.
     */
    public static int getAdRetryState(MainActivity activity) {
        return activity.adRetryState;
    }

    public static int setAdRetryState(MainActivity activity, int value) {
        activity.adRetryState = value;
        return value;
    }

    public static DialogBuilder getRechargeDialog(MainActivity activity) {
        return activity.rechargeDialog;
    }

    public static boolean setRewardShown(MainActivity activity, boolean shown) {
        activity.rewardShown = shown;
        return activity.rewardShown;
    }

    public static DialogBuilder getLoadingDialog(MainActivity activity) {
        return activity.loadingDialog;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isBack = intent.getBooleanExtra("isBack", false);
        if (isBack) {
            //返回手机桌面
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    @Override
    public void onPay(String eventType) {
        super.onPay(eventType);
        PayUtil.setGoodInfo(goodsName, goodsDescription);
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "38"), () -> {
            if (null != rechargeDialog && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            AppConfig.setVip(true);
            trackPayEvent(eventType);
            onPaySuccess();
            refreshPayState();
            EventBus.getDefault().post(new PayStateEvent(true));
            if (eventType.equals("015_.1.1.0_paid10")) {
                selectTab(R.id.flTabSetting);
            } else {
                selectTab(R.id.flTabPhone);
            }
        });

    }

    @Override
    public void onRestorePay(String eventType) {
        super.onRestorePay(eventType);
        PayUtil.restorePay(this, () -> {
            if (null != rechargeDialog && rechargeDialog.isShow()) {
                rechargeDialog.dismiss();
            }
            AppConfig.setVip(true);
            trackPayEvent(eventType);
            onPaySuccess();
            refreshPayState();
            EventBus.getDefault().post(new PayStateEvent(true));
            selectTab(R.id.flTabPhone);
        });

    }


    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();

        checkFirstLaunch();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
        float scrollX = e1.getX() - e2.getX();
        if(scrollX > 50){
            if(!prefs.getBoolean("firstShowBlack", true)) {
                Intent intent = new Intent(MainActivity.this, BlackActivity.class);
                intent.putExtra("from_gesture", true);
                startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        return gestureDetector.onTouchEvent(event);
    }
}
