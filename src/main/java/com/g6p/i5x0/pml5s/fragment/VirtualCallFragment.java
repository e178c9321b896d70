/*
 * Shows one page of scheduled call tasks, with its style and filter set by the "pageValue"
 * argument (1 for phone, 2 for WeChat). It can launch an immediate call screen or open
 * CreateCallActivity, and for non-VIP users it gates both behind the "chanceCount" preference. The
 * Realm instance is opened in initView and closed in onDestroyView. In between, onResume calls
 * loadCallTasks to re-query the live callTasks list, purge expired tasks and restart the countdown
 * to the earliest remaining task. The bottom list dialog shares callTasks, adapter and titleText
 * with the swipe-delete listener, which writes to Realm and refreshes the labels and countdown.
 * EventBus events for payment and refresh update the VIP and free-count views.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.g6p.i5x0.pml5s.BlackActivity;
import com.g6p.i5x0.pml5s.CreateCallActivity;
import com.g6p.i5x0.pml5s.MainActivity;
import com.g6p.i5x0.pml5s.PhoneActivity;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.WeChatActivity;
import com.g6p.i5x0.pml5s.adapter.CallTaskAdapter;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.RomUtils;
import com.g6p.i5x0.pml5s.event.PayStateEvent;
import app.raltedor.dialog.RingtonePicker;
import app.raltedor.util.AppConfig;
import app.raltedor.util.AvatarUtils;
import com.g6p.i5x0.pml5s.util.RefreshEvent;
import com.g6p.i5x0.pml5s.view.SpaceItemDecoration;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.layer.AnimHelper;
import ui.layer.DialogLayer;
import ui.layer.DialogBuilder;

import org.greenrobot.eventbus.ThreadMode;

public class VirtualCallFragment extends ContentFragment
        implements RingtonePicker.RingListener, CallTaskAdapter.OnCallTaskListener {
    /**
     * Holds the "chanceCount" counter read by onClick, onResume and the refresh handler; the
     * refresh handler reassigns this field.
     */
    public SPUtils prefs = SPUtils.getInstance();
    /**
     * Set in onCreate from the "pageValue" argument. Value 1 selects the phone style and the
     * callType filter for phone tasks. applyPageStyle gives every other value the second style,
     * but queries still filter on the exact value.
     */
    public int pageType;

    /**
     * View
     */
    @BindView(R.id.ivRalteDor)
    public ImageView ivRalteDor;

    @BindView(R.id.lnCreateCount)
    public LinearLayout lnCreateCount;
    @BindView(R.id.tvCreateCount)
    public TextView tvCreateCount;
    @BindView(R.id.tvRecentCallTime)
    public TextView tvRecentCallTime;

    @BindView(R.id.viewBg)
    public View viewBg;
    @BindView(R.id.ivVip)
    public ImageView ivVip;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.ivRobot)
    public ImageView ivRobot;
    @BindView(R.id.ivCreateCall)
    public ImageView ivCreateCall;
    @BindView(R.id.tvFreeCount)
    public TextView tvFreeCount;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    /**
     * Replaced on each startCountDown, which does not cancel the old timer itself; onResume and
     * the delete listener cancel it first.
     */
    public CountDownTimer countDownTimer;//首页的倒计时
    /**
     * Holds the ring URI delivered by onRingLoaded, not a person's name; startRalteDor copies it
     * into phone tasks.
     */
    public String callerName;
    public Realm realm;
    /**
     * Live Realm results for this page's callType, sorted by time ascending. The field is null
     * until loadCallTasks first runs in onResume, and onClick and the dialog rely on it being set
     * by then.
     */
    public RealmResults<CallTask> callTasks;
    /**
     * Earliest remaining task of this page type; startCountDown counts down to it and hides the
     * label when it is null.
     */
    public CallTask recentTask;//最近一次的呼叫任务
    public CallTaskAdapter adapter;
    /**
     * Title view of the task dialog, captured in bindData. It stays null until the dialog is first
     * shown, which is why loadCallTasks null-checks it.
     */
    public TextView titleText;
    /**
     * Dialog
     */
    public DialogBuilder dialog;
    /**
     * 删除菜单的点击事件
     */
    public OnItemMenuClickListener menuClickListener = (menuBridge, position) -> {
        // swipeMenuCreator only adds right-side items, so only right swipes lead here. Position is
        // the adapter row, and it maps to the same index in the live sorted callTasks that the
        // adapter displays.
        if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION) {
            realm.executeTransaction(realm1 -> callTasks.deleteFromRealm(position));
            // Realm 中的数据发生变化了，不会自动刷新列表，需要手动调用 SwipeRecyclerView 的 adapter 的方法
            adapter.notifyItemRemoved(position);
            if (pageType == 1) {
                titleText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
            } else {
                titleText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
            }
            // The deleted task may have been the countdown target. For example, with tasks at
            // 10:05 and 10:20, deleting the first must make 10:20 the new recentTask, so the timer
            // is cancelled and the earliest task is queried again.
            countDownTimer.cancel();
            // 重新更新一下
            RealmQuery<CallTask> realmQuery = realm.where(CallTask.class);
            realmQuery.sort("time", Sort.ASCENDING);
            realmQuery.equalTo("callType", pageType);
            recentTask = realmQuery.findFirst();
            startCountDown();
            tvCreateCount.setText(String.format(getString(pageType == 2 ? R.string.exist_wechat_count : R.string.exist_phone_count), String.valueOf(callTasks.size())));
            // Once the last row is removed the dialog closes, and the main label falls back to the
            // empty text because the live results are empty too.
            if (adapter.getItemCount() == 0) {
                dialog.dismiss();
                if (callTasks.isEmpty()) {
                    tvCreateCount.setText(R.string.no_create_call);
                    tvRecentCallTime.setVisibility(View.GONE);
                } else {
                    tvCreateCount.setText(String.format(getString(pageType == 2 ? R.string.exist_wechat_count : R.string.exist_phone_count), String.valueOf(callTasks.size())));
                }

            }
        }

    };
    /**
     * Builds the right menu as a 10dp blank item followed by a 66dp delete item, so the blank item
     * acts as a gap between the row and the red button.
     */
    public SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        int width = SizeUtils.dp2px(66);

        // 创建：SwipeMenuItem
        SwipeMenuItem deleteItem = new SwipeMenuItem(requireContext());
        deleteItem.setBackground(R.drawable.shape_bg_red_corner);// 点击的背景。
        deleteItem.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white)); // 文字颜色。
        deleteItem.setTextTypeface(Typeface.DEFAULT_BOLD);
        deleteItem.setTextSize(18); // 文字大小。
        deleteItem.setText(R.string.delete);
        deleteItem.setWidth(width); // 宽，高必须设置，否则无效。
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        SwipeMenuItem swipeMenuItem = new SwipeMenuItem(requireContext());
        swipeMenuItem.setWidth(SizeUtils.dp2px(10));
        swipeMenuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(swipeMenuItem);
        swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
    };

    @OnClick({R.id.ivVip, R.id.ivRalteDor, R.id.ivCreateCall, R.id.lnCreateCount, R.id.iv_ad_close})
    public void onClick(View view) {
        // Read once before the switch, so every branch works on this snapshot of the free-use
        // counter.
        int count = prefs.getInt("chanceCount", 0);
        switch (view.getId()) {
            case R.id.iv_ad_close://广告关闭
                // Stored per pageType with a key that onResume reads with default true, so closing
                // the banner hides it on this page type only.
                PreferenceUtil.put("VirtualCallFragment" + pageType, false);
                iv_ad_close.setVisibility(View.GONE);
                flBannerAd.setVisibility(View.GONE);
                break;
            case R.id.ivVip:
                ((MainActivity) requireActivity()).reportEvent("011_.1.1.0_paid6");
                ((MainActivity) requireActivity()).showPayDialog("012_.1.1.0_paid7");
                break;
            case R.id.ivRalteDor:
                // Set to true on the quick-call path and to false on the create path, before
                // either screen is opened.
                prefs.put("isRalteDor", true);
                ((MainActivity) requireActivity()).reportEvent(pageType == 1 ? "017_.1.1.0_function1" : "020_.1.1.0_function4");
                if (AppConfig.isVip()) {
                    startRalteDor();
                } else {
                    // A non-VIP quick call spends one chance here, for example 3 becomes 2. The
                    // create path only checks the counter here, and onActivityResult deducts the
                    // chance once CreateCallActivity returns a task.
                    if (count > 0) {
                        SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) - 1);
                        startRalteDor();
                    } else {
                        ((MainActivity) requireActivity()).showRechargeDialog();

                    }
                }
                break;
            case R.id.ivCreateCall:
                Log.i("dgfdg", "onClick: " + pageType);
                ((MainActivity) requireActivity()).reportEvent(pageType == 1 ? "018_.1.1.0_function2" : "021_.1.1.0_function5");
                prefs.put("isRalteDor", false);
                if (AppConfig.isVip()) {
                    startCreateCall();
                } else {
                    if (count > 0) {
                        startCreateCall();
                    } else {
                        ((MainActivity) requireActivity()).showRechargeDialog();
                    }
                }
                break;
            case R.id.lnCreateCount:
                // With tasks present the row opens the list dialog; with none it behaves exactly
                // like the create button.
                if (!callTasks.isEmpty()) {
                    showCallTaskDialog();
                } else {
                    ((MainActivity) requireActivity()).reportEvent(pageType == 1 ? "018_.1.1.0_function2" : "021_.1.1.0_function5");
                    if (AppConfig.isVip()) {
                        startCreateCall();
                    } else {
                        if (count > 0) {
                            startCreateCall();
                        } else {
                            ((MainActivity) requireActivity()).showRechargeDialog();
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onCallTaskClick(CallTask callTask, int position) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_virtual_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();
        applyPageStyle();
        // The onRingLoaded callback stores the ring URI in callerName, which startRalteDor copies
        // into phone tasks.
        new RingtonePicker(requireContext(), "call_fragment").setListener(this);
        //广告
        iv_ad_close.setVisibility(View.GONE);
        flBannerAd.setVisibility(View.GONE);
    }

    /**
     * 根据页面类型来设置不同的样式
     */
    public final void applyPageStyle() {
        // Only value 1 gets the blue phone style; any other pageType, including 0 when no
        // arguments were given, gets the green style.
        if (pageType == 1) {// 虚拟电话
            viewBg.setBackgroundResource(R.drawable.shape_bg_blue);
            ivVip.setImageResource(R.mipmap.ic_vip_blue);
            tvPageTitle.setText(R.string.virtual_phone);
            ivRobot.setImageResource(R.mipmap.ic_robot);
            ivCreateCall.setImageResource(R.mipmap.ic_create_call);
        } else {// 虚拟微信
            viewBg.setBackgroundResource(R.drawable.shape_bg_green);
            ivVip.setImageResource(R.mipmap.ic_vip_green);
            tvPageTitle.setText(R.string.virtual_wechat);
            ivRobot.setImageResource(R.mipmap.ic_robot_green);
            ivCreateCall.setImageResource(R.mipmap.ic_create_wechat);
        }
    }

    /**
     * 开启创建呼叫页面
     */
    public final void startCreateCall() {
        // 如果已经在CreateCallActivity了，就不再启动了
        if (ActivityUtils.getTopActivity() instanceof CreateCallActivity) {
            return;
        }
        Intent intent = new Intent(requireContext(), CreateCallActivity.class);
        intent.putExtra("pageValue", pageType);
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRingSaved(boolean playRing, String ringUri, String ringName) {
    }

    @Override
    public void onRingLoaded(boolean playRing, String ringUri, String ringName) {
        callerName = ringUri;
    }

    /**
     * 快速呼叫，直接跳转到通话页面
     */
    public final void startRalteDor() {
        ((MainActivity) requireActivity()).reportEvent(pageType == 1 ? "click_call_now" : "click_call_now_wechat");
        CallTask callTask = new CallTask();
        if (pageType == 1) {
            // Before the user has saved their own caller details, the name comes at random from
            // callerNames. The number is a random prefix followed by eight random digits, so a
            // prefix of length p gives p + 8 characters, and the location is a fixed string. After
            // editing, the three saved preference values are used instead.
            if (!prefs.getBoolean("haveEdited", false)) {
                callTask.setName(AppConfig.callerNames[new Random().nextInt(AppConfig.callerNames.length)]);
                Random random = new Random();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(AppConfig.prefixes[random.nextInt(AppConfig.prefixes.length)]);
                for (int i = 0; i < 8; i++) {
                    stringBuilder.append(random.nextInt(10));
                }
                callTask.setNumber(stringBuilder.toString());
                callTask.setLocation("北京北京");
            } else {
                callTask.setName(prefs.getString("ralteDorName"));
                callTask.setNumber(prefs.getString("ralteDorNumber"));
                callTask.setLocation(prefs.getString("ralteDorAddress"));
            }
            // Fills the caller name only when the new task has none. A null callerName is stored
            // as an empty string, so the task never carries null here.
            if (TextUtils.isEmpty(callTask.getCallerName())) {
                if (callerName == null) {
                    callTask.setCallerName("");
                } else {
                    callTask.setCallerName(callerName);
                }
            }
        } else if (pageType == 2) {
            callTask.setName(AppConfig.wechatNicknames[(int) (AppConfig.wechatNicknames.length - Math.random() * AppConfig.wechatNicknames.length)]);
            // The WeChat page gets a random nickname and a numeric id from AvatarUtils instead of
            // a phone number.
            callTask.setWechatId(String.valueOf(AvatarUtils.randomNumber()));
            callTask.setLocation("北京北京");
        }
        callTask.setCallType(pageType);
        callTask.setRemark("");
        // The phone model label comes from the first RomUtils check that matches, and the last
        // label is the fallback when none match.
        if (RomUtils.isOppo()) {
            callTask.setPhoneModel("OPPO");
        } else if (RomUtils.isVivo()) {
            callTask.setPhoneModel("vivo");
        } else if (RomUtils.isXiaomi()) {
            callTask.setPhoneModel("小米");
        } else if (RomUtils.isSamsung()) {
            callTask.setPhoneModel("三星");
        } else {
            callTask.setPhoneModel("华为");
        }
        Intent intent = new Intent();
        if (callTask.getCallType() == 1) {
            intent.setClass(requireContext(), PhoneActivity.class);
        } else {
            intent.setClass(requireContext(), WeChatActivity.class);
        }
        // The task travels only inside the Intent and is never written to Realm, so quick calls
        // never appear in callTasks or the countdown.
        intent.putExtra("callTask", callTask);
        intent.putExtra("isFast", true);
        startActivity(intent);
        // Must follow startActivity so the slide-in and fade animations apply to the new screen.
        requireActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, so no chance is spent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                // Creating a task spends one chance at this point, whatever the user's VIP state.
                int count = prefs.getInt("chanceCount", 0);
                prefs.put("chanceCount", count - 1);
                // The lock-screen tip appears after each creation until the tip's tvNotShow button
                // sets "currentWeekNotShow".
                if (!SPUtils.getInstance().getBoolean("currentWeekNotShow", false)) {
                    showLockScreenTip(data.getParcelableExtra("callTask"));
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pageType stays 0, so the page takes the second style and queries
        // callType 0.
        if (getArguments() == null) {
            return;
        }
        pageType = getArguments().getInt("pageValue", 1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped while the page is away; onResume starts the countdown again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Opened in initView, which runs again for a new view.
        realm.close();
        prefs.put("showBanner", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStateEvent event) {
        // Only a paid event acts; an unpaid event leaves the views as they are until onResume
        // recomputes them.
        if (event.paid) {
            ivVip.setVisibility(View.GONE);
            flBannerAd.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
            tvFreeCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelled before loadCallTasks, which may start a new timer, so two timers never write
        // to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        //付费状态
        ivVip.setVisibility(AppConfig.isVip() ? View.GONE : View.VISIBLE);
        //免费次数
        if (prefs.getInt("chanceCount", 0) > 1 && !AppConfig.isVip()) {
            tvFreeCount.setVisibility(View.VISIBLE);
            tvFreeCount.setText(String.format(getString(R.string.free_call_count), prefs.getInt("chanceCount", 0)));
            tvFreeCount.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_60fff));
        } else if (prefs.getInt("chanceCount", 0) == 1 && !AppConfig.isVip()) {
            tvFreeCount.setVisibility(View.VISIBLE);
            tvFreeCount.setText(String.format(getString(R.string.free_call_count), 1));
            tvFreeCount.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_fff));
        } else {
            tvFreeCount.setVisibility(View.GONE);
        }
        loadCallTasks();
        if (callTasks.isEmpty()) {
            tvCreateCount.setText(R.string.no_create_call);
            tvRecentCallTime.setVisibility(View.GONE);
        } else {
            tvCreateCount.setText(String.format(getString(pageType == 2 ? R.string.exist_wechat_count : R.string.exist_phone_count), String.valueOf(callTasks.size())));
        }
        // "hideBanner" defaults to true, so the banner appears only when that preference is
        // explicitly false. In that case the per-page close flag set in onClick decides.
        if (prefs.getBoolean("hideBanner", true) || AppConfig.isVip()) {
            flBannerAd.setVisibility(View.GONE);
            iv_ad_close.setVisibility(View.GONE);
        } else {
            if (PreferenceUtil.getBoolean("VirtualCallFragment" + pageType, true)) {
                flBannerAd.setVisibility(View.VISIBLE);
                iv_ad_close.setVisibility(View.VISIBLE);
            } else {
                flBannerAd.setVisibility(View.GONE);
                iv_ad_close.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Re-queries this page's tasks, purges those already due, and then either starts the countdown
     * or hides the time label and cancels the timer.
     */
    public final void loadCallTasks() {
        RealmQuery<CallTask> realmQuery = realm.where(CallTask.class);
        realmQuery.sort("time", Sort.ASCENDING);
        realmQuery.equalTo("callType", pageType);
        callTasks = realmQuery.findAll();
        Log.i("11515", "searchDatabase: " + callTasks.size());
        if (callTasks.size() > 0) {
            tvRecentCallTime.setVisibility(View.VISIBLE);
            // Tasks whose time has already passed are deleted from Realm. callTasks is a live
            // Realm result, so these tasks also drop out of the count used below.
            // The countdown then targets the earliest task that is left.
            for (CallTask task : callTasks) {
                // A task counts as expired when its time is at or before the current moment,
                // compared in milliseconds.
                if (task.getRealmTime() - System.currentTimeMillis() <= 0) {
                    realm.executeTransaction(realm1 -> task.delete());
                }
            }
            // Ascending order on time makes findFirst return the earliest task that was not
            // deleted above.
            RealmQuery<CallTask> realmQuery1 = realm.where(CallTask.class);
            realmQuery1.equalTo("callType", pageType);
            realmQuery1.sort("time", Sort.ASCENDING);
            recentTask = realmQuery1.findFirst();
            startCountDown();
        } else {
            tvRecentCallTime.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        // titleText can belong to a dialog that has already been dismissed; updating it is
        // harmless and keeps it in step if that dialog is still on screen.
        if (titleText != null) {
            if (pageType == 1) {
                titleText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
            } else {
                titleText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
            }
        }
    }


    /**
     * 展示通话任务列表，例如有多个通话任务，则需要用Dialog来进行显示<br>
     * 1.底部弹出；
     * 2.列表可以进行左滑删除；
     */
    public final void showCallTaskDialog() {
        // A tap while the dialog is open does nothing.
        if (dialog != null && dialog.isShow()) return;
        if (callTasks.size() > 0) {
            // The same purge as loadCallTasks, so the dialog lists only future tasks and the main
            // label shows the count that is left.
            for (CallTask task : callTasks) {
                if (task.getRealmTime() - System.currentTimeMillis() <= 0) {
                    realm.executeTransaction(realm1 -> task.delete());
                }
            }
            if (callTasks.isEmpty()) {
                tvCreateCount.setText(R.string.no_create_call);
                tvRecentCallTime.setVisibility(View.GONE);
            } else {
                tvCreateCount.setText(String.format(getString(pageType == 2 ? R.string.exist_wechat_count : R.string.exist_phone_count), String.valueOf(callTasks.size())));
            }

        }
        DialogBuilder builder = DialogBuilder.with(requireContext())
                .contentView(R.layout.dialog_call_task)
                .backgroundColorRes(R.color.bg_90000)
                .contentAnim(new DialogLayer.AnimatorCreator() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createOutAnim(view);
                    }
                })
                .gravity(Gravity.BOTTOM).bindData(holder -> {
                    // Kept in a field so the delete listener and loadCallTasks can update the
                    // title while the dialog exists.
                    titleText = holder.getView(R.id.tvTitle);

                    SwipeRecyclerView recyclerView = holder.getView(R.id.rvContent);
                    recyclerView.setSwipeMenuCreator(swipeMenuCreator);
                    recyclerView.setOnItemMenuClickListener(menuClickListener);
                    recyclerView.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, SizeUtils.dp2px(20), true));
                    if (pageType == 1) {
                        titleText.setText(String.format(getString(R.string.exist_phone_count), String.valueOf(callTasks.size())));
                    } else {
                        titleText.setText(String.format(getString(R.string.exist_wechat_count), String.valueOf(callTasks.size())));
                    }
                    // A new adapter is made on each show over the live callTasks and stored in the
                    // field that the delete listener notifies.
                    recyclerView.setAdapter(adapter = new CallTaskAdapter(requireContext(), callTasks, this, pageType));
                });
        dialog = builder;
        builder.show();
    }

    /**
     * 展示锁屏提示框
     *
     * @param callTask
     */
    public final void showLockScreenTip(CallTask callTask) {
        // The dialog cannot be cancelled by back or an outside tap. tvNotShow and tvKnow both open
        // BlackActivity with the task, tvNotShow also sets the preference that stops future tips,
        // and ivDismiss only closes the dialog.
        DialogBuilder.with(requireActivity())
                .contentView(R.layout.dialog_lock_screen_tip)
                .cancelable(false)
                .backgroundColor(ContextCompat.getColor(requireActivity(), R.color.bg_90000))
                .onClick(R.id.tvNotShow, (builder, view) -> {
                    //本周不再提示
                    SPUtils.getInstance().put("currentWeekNotShow", true);
                    startActivity(new Intent(requireActivity(), BlackActivity.class).putExtra("callTask", callTask));
                    builder.dismiss();
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClick(R.id.tvKnow, (builder, view) -> {
                    startActivity(new Intent(requireActivity(), BlackActivity.class).putExtra("callTask", callTask));
                    builder.dismiss();
                }).show();
    }


    /**
     * 开启倒计时，显示距离最近一次呼叫的剩余时间
     * 剩余时间较长时按分钟显示，最后十几秒按秒显示
     */
    public final void startCountDown() {
        if (recentTask == null) {
            tvRecentCallTime.setVisibility(View.GONE);
            return;
        }
        // The task time is cut down to the whole minute before now is subtracted. For example, a
        // task at 10:05:40 checked at 10:03:00 gives a target of 10:05:00, which is 120000 ms.
        long millisUntilFinished = ((recentTask.getRealmTime() / 1000) / 60) * 1000 * 60 - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Above 15.9 s the label shows whole minutes plus one, so 90000 ms shows 2.
                // Between 0.5 s and 15.9 s it shows whole seconds, so 12400 ms shows 12. At or
                // below 500 ms the label is hidden.
                if (millisUntilFinished > 15900) {
                    tvRecentCallTime.setText(String.format(getString(R.string.recent_call_time), String.valueOf((millisUntilFinished / 1000 / 60) + 1)));
                } else if (millisUntilFinished > 500) {
                    tvRecentCallTime.setText(String.format(getString(R.string.recent_call_time_second), String.valueOf(millisUntilFinished / 1000)));
                } else {
                    tvRecentCallTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        Log.e("2313131", "onMessageEvent: 2");
        // Only code 9 is handled. The isAdded check guards requireActivity, which throws while the
        // fragment is detached.
        if (event.getCode() == 9) {
            if (!isAdded()) {
                return;
            }
            // With ThreadMode.MAIN this already runs on the main thread, where runOnUiThread runs
            // the block immediately.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fetches the default SPUtils instance again before reading the counter.
                    prefs = SPUtils.getInstance();
                    Log.e("2313131", "run: " + prefs.getInt("chanceCount", 0));
                    // Applies the same free-count display rules as onResume.
                    if (prefs.getInt("chanceCount", 0) > 1 && !AppConfig.isVip()) {
                        tvFreeCount.setVisibility(View.VISIBLE);
                        tvFreeCount.setText(String.format(getString(R.string.free_call_count), prefs.getInt("chanceCount", 0)));
                        tvFreeCount.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_60fff));
                    } else if (prefs.getInt("chanceCount", 0) == 1 && !AppConfig.isVip()) {
                        tvFreeCount.setVisibility(View.VISIBLE);
                        tvFreeCount.setText(String.format(getString(R.string.free_call_count), 1));
                        tvFreeCount.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_fff));
                    } else {
                        tvFreeCount.setVisibility(View.GONE);
                    }
                }
            });


        }
    }
}
