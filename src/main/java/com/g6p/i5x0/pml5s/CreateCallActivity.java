/*
 * Builds a scheduled call task from a form: initView seeds a draft CallTask and wires seven picker
 * dialogs, and each picker callback writes one group of fields into that draft and updates its
 * label. Tapping create queries Realm for a task of the same type and identity. Only when none
 * exists is the draft copied into a new Realm object, with blanks filled by random or
 * device-derived defaults, and returned to the caller. Tapping the preview card spends a stored
 * preview allowance, then shows either a countdown dialog or a pay dialog. The payment callbacks
 * set the VIP flag and post a PayStateEvent, which this screen also receives to hide its VIP
 * badge.
 */
package com.g6p.i5x0.pml5s;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.RomUtils;
import com.bumptech.glide.Glide;
import app.raltedor.feature.common.CountDownTimerTask;
import app.raltedor.model.CallTime;
import com.g6p.i5x0.pml5s.event.PayStateEvent;
import app.raltedor.bean.RepeatConfig;
import app.raltedor.util.AppConfig;
import app.raltedor.util.AvatarUtils;
import app.raltedor.util.PermissionCallback;
import app.raltedor.util.PermissionUtils;
import app.raltedor.dialog.CallTimePicker;
import app.raltedor.dialog.FromCallDialog;
import app.raltedor.dialog.ImagePicker;
import app.raltedor.dialog.ModuleDialog;
import app.raltedor.dialog.RecordPicker;
import app.raltedor.dialog.RepeatDialog;
import app.raltedor.dialog.RingtonePicker;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.layer.DialogBuilder;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for composing a CallTask. callType 1 uses the phone-style layout and previews in
 * PhoneActivity; any other value uses the second style and previews in WeChatActivity. Each picker
 * callback below writes into the draft callTask, and saveAndFinish copies the draft into a
 * separate object taken from realm.
 */
public class CreateCallActivity extends BaseActivity implements CallTimePicker.TimeListener, ModuleDialog.ModelListener, RingtonePicker.RingListener, RecordPicker.RecordListener, RepeatDialog.RepeatListener, ImagePicker.PickCallback, FromCallDialog.SaveListener {
    @BindView(R.id.clRootView)
    public ConstraintLayout clRootView;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.tvCreate)
    public TextView tvCreate;

    @BindView(R.id.viewBg)
    public View viewBg;
    @BindView(R.id.flCallTime)
    public FrameLayout flCallTime;
    @BindView(R.id.ivVip)
    public ImageView ivVip;
    @BindView(R.id.tvToast)
    public TextView tvToast;
    @BindView(R.id.tvCallPreview)
    public TextView tvCallPreview;
    @BindView(R.id.tvCallTime)
    public TextView tvCallTime;
    @BindView(R.id.tvVirtualModel)
    public TextView tvVirtualModel;
    @BindView(R.id.flVirtualModel)
    public LinearLayout flVirtualModel;
    @BindView(R.id.tvCallRing)
    public TextView tvCallRing;
    @BindView(R.id.flCallRing)
    public LinearLayout flCallRing;
    @BindView(R.id.tvVirtualRecord)
    public TextView tvVirtualRecord;
    @BindView(R.id.tvRecordUnit)
    public TextView tvRecordUnit;
    @BindView(R.id.flVirtualRecord)
    public LinearLayout flVirtualRecord;
    @BindView(R.id.tvRepeatCall)
    public TextView tvRepeatCall;
    @BindView(R.id.tvRepeatUnit)
    public TextView tvRepeatUnit;
    @BindView(R.id.flRepeatCall)
    public LinearLayout flRepeatCall;
    @BindView(R.id.clCallPreview)
    public ConstraintLayout clCallPreview;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.ivCamera)
    public ImageView ivCamera;
    @BindView(R.id.tvNumberOrNickname)
    public TextView tvNumberOrNickname;
    @BindView(R.id.ivEditType)
    public ImageView ivEditType;
    @BindView(R.id.tvFromCall)
    public TextView tvFromCall;
    @BindView(R.id.flFromCall)
    public ConstraintLayout flFromCall;
    @BindView(R.id.ivGuideEdit)
    public ImageView ivGuideEdit;
    @BindView(R.id.ivGuideEditTip)
    public ImageView ivGuideEditTip;
    @BindView(R.id.ivCreateGuideTip)
    public ImageView ivCreateGuideTip;
    @BindView(R.id.tvCreateGuide)
    public TextView tvCreateGuide;
    /**
     * Picker dialogs are created once in initView and reused for every tap. Each reports back
     * through the listener interface this activity implements.
     */
    public CallTimePicker timePicker;
    public ModuleDialog modelPicker;
    public RingtonePicker ringPicker;
    public RecordPicker recordPicker;
    public RepeatDialog repeatPicker;
    public ImagePicker avatarHelper;
    public FromCallDialog fromCallPicker;

    /**
     * The draft that every picker callback edits. It is never saved itself: saveAndFinish copies
     * its fields into a fresh Realm object, and openPreview sends the draft as it stands.
     */
    public CallTask callTask;
    /**
     * Read from the "pageValue" extra, defaulting to 1. The value 1 selects the phone-style branch
     * everywhere. Any other value takes the second branch, except the duplicate query, which
     * filters on the literal type 2.
     */
    public int callType;
    /**
     * Opened in initView. It serves both the duplicate lookup on create and the write transaction
     * in saveAndFinish.
     */
    public Realm realm;

    /**
     * Counts taps on the guide overlay: 0 means the first tip is showing, and any later tap closes
     * the screen.
     */
    public int guideStep;
    /**
     * Holds the preview allowance ("previewCount", default 2), the first-preview flag and the last
     * address chosen.
     */
    public SPUtils prefs = SPUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_call;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is needed for onMessageEvent to receive PayStateEvent, including the one
        // this screen posts after paying.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The full-screen guide overlay is shown only when the caller passes "fromGuide". Its taps
        // are handled by the clRootView case in onClick.
        if (intent.getBooleanExtra("fromGuide", false)) {
            clRootView.setVisibility(View.VISIBLE);
        }
        callType = getIntent().getIntExtra("pageValue", 1);
        callTask = new CallTask();
        callTask.setCallType(callType);
        // Seeds a location so that a task saved without opening the caller dialog still has one;
        // onSaved overwrites it.
        callTask.setLocation("北京北京");
        realm = Realm.getDefaultInstance();
        //首先将页面调整为对应的样式
        applyCallTheme();

        timePicker = new CallTimePicker(this, callType);
        timePicker.setListener(this);

        modelPicker = new ModuleDialog(this, "create_call_model");
        modelPicker.setListener(this);

        ringPicker = new RingtonePicker(this, "create_call_ring");
        ringPicker.setListener(this);

        recordPicker = new RecordPicker(this, callType);
        recordPicker.setListener(this);
        repeatPicker = new RepeatDialog(this, callType);
        repeatPicker.setListener(this);
        avatarHelper = new ImagePicker(this);
        avatarHelper.setCallback(this);
        fromCallPicker = new FromCallDialog(this, callType, "create_call_from");
        fromCallPicker.setSaveListener(this);
        // Only the phone style gets an initial number. It is one random entry of
        // AppConfig.prefixes followed by eight random digits, for example prefix "P" plus
        // "40918273" gives "P40918273". The same string goes to the label, to the caller dialog
        // and to the draft, so all three agree before any edit.
        if (callType == 1) {
            //随机生成电话号码
            String numberFront = AppConfig.prefixes[new Random().nextInt(AppConfig.prefixes.length)];
            StringBuilder numberBuilder = new StringBuilder(numberFront);
            for (int i = 0; i < 8; i++) {
                numberBuilder.append(new Random().nextInt(10));
            }
            tvNumberOrNickname.setText(numberBuilder.toString());
            fromCallPicker.setPhone(numberBuilder.toString());
            callTask.setNumber(numberBuilder.toString());
        }
    }

    /**
     * Recolors shared views for the chosen style. The second style also hides the ring and
     * virtual-model rows, so for that style the draft's ringtone and phone model stay unset unless
     * set elsewhere.
     */
    public final void applyCallTheme() {

        if (callType == 1) {
            viewBg.setBackgroundResource(R.drawable.shape_bg_blue_gradient);
            tvCallPreview.setTextColor(ContextCompat.getColor(this, R.color.bg_48B2FE));
            flCallTime.setBackgroundResource(R.drawable.shape_bg_blue_border_circle);
            tvCallTime.setTextColor(ContextCompat.getColor(this, R.color.bg_48B2FE));
            tvRecordUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_record_blue, 0, 0, 0);
            tvRepeatUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_repeat_blue, 0, 0, 0);
            clCallPreview.setBackgroundResource(R.drawable.shape_bg_blue_border_corner_24);
            tvCreate.setBackgroundResource(R.drawable.shape_bg_blue_circle);
        } else {

            viewBg.setBackgroundResource(R.drawable.shape_bg_green_gradient);
            tvCallPreview.setTextColor(ContextCompat.getColor(this, R.color.bg_57CBBB));
            flCallTime.setBackgroundResource(R.drawable.shape_bg_green_border_circle);
            tvCallTime.setTextColor(ContextCompat.getColor(this, R.color.bg_57CBBB));
            tvRecordUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_record_green, 0, 0, 0);
            tvRepeatUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_repeat_green, 0, 0, 0);
            clCallPreview.setBackgroundResource(R.drawable.shape_bg_green_border_corner_24);
            ivIndicator.setImageResource(R.mipmap.ic_indicator_green);
            tvCreate.setBackgroundResource(R.drawable.shape_bg_green_circle);
            flCallRing.setVisibility(View.GONE);
            flVirtualModel.setVisibility(View.GONE);

            ivAvatar.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.VISIBLE);
            tvFromCall.setVisibility(View.GONE);
            tvNumberOrNickname.setText(R.string.random_nickname);
            tvNumberOrNickname.setTextColor(ContextCompat.getColor(this, R.color.bg_57CBBB));
            ivEditType.setImageResource(R.mipmap.ic_editor_green);

        }
    }

    @OnClick({R.id.tvCancel, R.id.flVirtualModel, R.id.tvCreate, R.id.flVirtualRecord, R.id.flCallTime, R.id.ivAvatar, R.id.flCallRing, R.id.flRepeatCall, R.id.flFromCall, R.id.clCallPreview, R.id.clRootView})
    public void onClick(View v) {
        // Drops taps that BaseActivity.isFastClick reports as too quick, so a double tap cannot
        // open a dialog twice or run create twice.
        if (BaseActivity.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flCallTime:
                timePicker.showTimeDialog();
                break;
            case R.id.flVirtualModel:
                modelPicker.show();

                break;
            case R.id.flCallRing:
                ringPicker.showRingDialog("create_call");
                break;
            case R.id.flVirtualRecord:
                // Recording needs both audio and write-storage permission. When either is missing,
                // an explanation dialog is shown first. Only its grant callback issues the system
                // request, with code 129, and onRequestPermissionsResult opens recordPicker when
                // every result comes back granted. A denial in the explanation dialog does
                // nothing.
                boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!isPermissionGranted) {
                    PermissionUtils.showPermissionDialog(this, 1, new PermissionCallback() {
                        @Override
                        public void onPermissionDenied() {

                        }

                        @Override
                        public void onPermissionGranted() {
                            ActivityCompat.requestPermissions(CreateCallActivity.this, new String[]{
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            }, 129);
                        }
                    });
                } else {
                    recordPicker.show();
                }

                break;
            case R.id.flRepeatCall:
                repeatPicker.show();
                break;
            case R.id.ivAvatar:
                avatarHelper.showPickDialog();
                break;
            case R.id.flFromCall:
                fromCallPicker.show();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvCreate:

                // Reports one of two analytics events depending on the style, before the duplicate
                // check, so a rejected create is still counted.
                reportEvent(callType == 1 ? "019_.1.1.0_function3" : "022_.1.1.0_function6");

                CallTask oldTask;
                // A duplicate is judged by type plus name and number for the phone style, and by
                // type plus name for the second style. A match shows a toast and keeps the screen
                // open. Otherwise saveAndFinish writes and returns the task.
                if (callType == 1) {
                    RealmQuery<CallTask> query = realm.where(CallTask.class);
                    query.equalTo("callType", 1)
                            .equalTo("name", callTask.getName())
                            .equalTo("number", callTask.getPhoneNumber());
                    oldTask = query.findFirst();
                } else {
                    RealmQuery<CallTask> query = realm.where(CallTask.class);
                    query.equalTo("callType", 2)
                            .equalTo("name", callTask.getName());
                    oldTask = query.findFirst();
                }
                if (oldTask != null) {
                    ToastUtils.showShort(R.string.toast_exist_task);
                } else {
                    saveAndFinish();
                }
                break;
            case R.id.clCallPreview:

                // Non-VIP users get a one-time path on their first preview: a toast for two
                // seconds, then the countdown dialog after the same delay. The flag is cleared so
                // this happens once.
                if (prefs.getBoolean("isFirstPreview",true)&&!AppConfig.isVip()) {
                    tvToast.setVisibility(View.VISIBLE);
                    tvToast.postDelayed(() -> tvToast.setVisibility(View.GONE), 2000);
                    new Handler().postDelayed(this::showCountDownDialog, 2000);
                    prefs.put("isFirstPreview", false);

                } else {
                    // When the allowance is used up and the user is not VIP, the pay dialog opens
                    // instead of the preview. Its product id "009_.1.1.0_paid4" is what
                    // handlePayEvent later matches.
                    if (prefs.getInt("previewCount", 2) <= 0&&!AppConfig.isVip()) {
                        reportEvent("008_.1.1.0_paid3");
                        showPayDialog("009_.1.1.0_paid4");
                    } else {
                        showCountDownDialog();
                    }

                }
                // The allowance drops on every preview tap, whichever branch ran and even for VIP
                // users. From the default 2: the first tap takes the first-preview path and leaves
                // 1, the second previews and leaves 0, and the third shows the pay dialog and
                // leaves -1. onResume reads the same key to decide whether the VIP badge shows.
                prefs.put("previewCount", prefs.getInt("previewCount", 2) - 1);

                break;

            case R.id.clRootView:
                //只有从引导页进入这个页面时才有assistant,而且引导页有简单引导
                if (guideStep == 0) {
                    ivGuideEditTip.setVisibility(View.INVISIBLE);
                    ivGuideEdit.setVisibility(View.INVISIBLE);
                    ivCreateGuideTip.setVisibility(View.VISIBLE);
                    tvCreateGuide.setVisibility(View.VISIBLE);
                    guideStep += 1;
                } else {
                    clRootView.setVisibility(View.GONE);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
        }
    }


    /**
     * The saved object is taken and filled in one Realm transaction. That
     * object, not the draft, is returned in the "callTask" extra with RESULT_OK.
     */
    public final void saveAndFinish() {
        // createObject must run inside the open transaction, and fillCallTask writes the managed
        // object's fields before commit. That is why the fill happens between begin and commit and
        // not after.
        realm.beginTransaction();
        CallTask realmCallTask = realm.createObject(CallTask.class);
        fillCallTask(realmCallTask);
        realm.commitTransaction();
        Intent intent = new Intent();
        intent.putExtra("callTask", realmCallTask);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows a modal three-second countdown, ticking every 500 ms, that cannot be dismissed by back
     * or an outside tap. CountDownTimerTask receives the dialog and the label it updates.
     */
    public final void showCountDownDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.with(this);
        dialogBuilder.contentView(R.layout.dialog_count_down);
        dialogBuilder.backgroundBlurPercent(0.05f);
        dialogBuilder.cancelable(false);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.backgroundColor(ContextCompat.getColor(this, R.color.bg_30000));
        dialogBuilder.bindData(dialog -> {
            TextView tvTimeDown = dialog.getView(R.id.tvTimeDown);

            new CountDownTimerTask(this, 3000, 500, tvTimeDown, dialog).start();

        });
        dialogBuilder.show();
    }


    /**
     * Fills empty draft fields with defaults before launching the call screen. The draft itself is
     * changed, so a random number, name, model or location chosen here is also what a later create
     * will save. A preview therefore stops fillCallTask from picking a model by ROM for the phone
     * style.
     */
    public final void openPreview() {
        Intent intent = new Intent();
        if (callType == 1) {
            intent.setClass(this, PhoneActivity.class);
            if (TextUtils.isEmpty(callTask.getPhoneNumber())) {
                //随机生成电话号码
                Random random = new Random();
                StringBuilder numberBuilder = new StringBuilder();
                String numberFront = AppConfig.prefixes[random.nextInt(AppConfig.prefixes.length)];
                numberBuilder.append(numberFront);
                for (int i = 0; i < 8; i++) {
                    numberBuilder.append(random.nextInt(10));
                }
                callTask.setNumber(numberBuilder.toString());
            }
            if (TextUtils.isEmpty(callTask.getName())) {
                callTask.setName(AppConfig.callerNames[new Random().nextInt(AppConfig.callerNames.length)]);
            }
            if (TextUtils.isEmpty(callTask.getPhoneModel())) {
                callTask.setPhoneModel("华为");
            }
            if (TextUtils.isEmpty(callTask.getLocation())) {
                callTask.setLocation("北京");
            }

        } else {
            intent.setClass(this, WeChatActivity.class);
            // The second style only needs a non-null avatar for preview. An empty string is
            // stored, and fillCallTask later treats that as empty and picks a random avatar.
            if (callTask.getAvatar() == null) {
                callTask.setAvatar("");
            }
            if (callTask.getName() == null) {
                callTask.setName(AppConfig.wechatNicknames[(int) (AppConfig.wechatNicknames.length - Math.random() * AppConfig.wechatNicknames.length)]);
            }
        }

        // The call screen receives the draft together with flags marking this launch as a preview
        // with back navigation.
        intent.putExtra("isPreview", true);
        intent.putExtra("isBack", true);
        intent.putExtra("callTask", callTask);
        startActivity(intent);
        // The screen slides in from the bottom while this one fades, using the two animation
        // resources.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.anim_alpha);
    }


    /**
     * 填充callTask
     *
     * @param realmCallTask 需要填充的真实任务
     */
    public final void fillCallTask(CallTask realmCallTask) {
        //填入身份信息
        if (callType == 1) {
            // The phone style copies the number as is, which may be the one generated in initView
            // or openPreview or entered in the caller dialog. An empty name is replaced by a
            // random entry of AppConfig.callerNames.
            realmCallTask.setNumber(callTask.getPhoneNumber());
            realmCallTask.setName(TextUtils.isEmpty(callTask.getName()) ? AppConfig.callerNames[new Random().nextInt(AppConfig.callerNames.length)] : callTask.getName());
        } else {
            realmCallTask.setName(TextUtils.isEmpty(callTask.getName()) ? AppConfig.wechatNicknames[(int) (AppConfig.wechatNicknames.length - Math.random() * AppConfig.wechatNicknames.length)] : callTask.getName());
            // The avatar string holds either a resource index written by onSaved or a file path
            // written by onImagePicked. When empty, the index from AvatarUtils.randomAvatar is
            // stored as text.
            if (TextUtils.isEmpty(callTask.getAvatar())) {
                realmCallTask.setAvatar(String.valueOf(AvatarUtils.randomAvatar()));
            } else {
                realmCallTask.setAvatar(callTask.getAvatar());
            }
        }

        //填充时间等控制项
        if (callTask.getRealmTime() != 0) {
            // A stored time of 0 means no time was picked, and the call goes one minute from now.
            // A positive value without isSpecifyTime is an offset: 300000 gives now plus five
            // minutes. A non-positive offset falls back to one minute. With isSpecifyTime the
            // value is an absolute epoch time and is copied unchanged.
            if (!callTask.isSpecifyTime) {
                realmCallTask.setRealmTime(System.currentTimeMillis() + (callTask.getRealmTime() > 0 ? callTask.getRealmTime() : 1000 * 60));
                Log.i("fhtdht", "realmTime1 is :" + TimeUtils.millis2String(realmCallTask.getRealmTime(), "yyyy.MM.dd HH:mm:ss"));
            } else {
                realmCallTask.setRealmTime(callTask.getRealmTime());
                Log.i("fhtdht", "realmTime2 is :" + TimeUtils.millis2String(realmCallTask.getRealmTime(), "yyyy.MM.dd HH:mm:ss"));
            }
        } else {
            realmCallTask.setRealmTime(System.currentTimeMillis() + 1000 * 60);
            Log.i("fhtdht", "realmTime3 is :" + TimeUtils.millis2String(realmCallTask.getRealmTime(), "yyyy.MM.dd HH:mm:ss"));
        }

        // The repeat settings come only from onRepeatSaved. Without that dialog they keep whatever
        // defaults CallTask gives them.
        realmCallTask.setCallTimeInterval(callTask.getCallTimeInterval());
        Log.i("ukjgh", "realmCallTask.callTimeInterval is :" + realmCallTask.getCallTimeInterval());
        realmCallTask.setVibrate(callTask.isVibrate());

        realmCallTask.setRingtoneId(callTask.getRingtoneId());
        realmCallTask.setRingName(callTask.getRingName());


        realmCallTask.setRepeat(callTask.isRepeat());
        realmCallTask.setRepeatConfigured(callTask.isRepeatConfigured());
        realmCallTask.setRepeatCount(callTask.getRepeatCount());
        realmCallTask.setRepeatMode(callTask.getRepeatMode());
        realmCallTask.setRemark("");
        // intervalStr is written by both onTimeSelected and onRepeatSaved, so the saved label is
        // from whichever picker was confirmed last.
        realmCallTask.setIntervalStr(callTask.getIntervalStr());

        //填充录音
        realmCallTask.setRecordPath(callTask.getRecordPath());
        realmCallTask.setRecordName(callTask.getRecordName());
        realmCallTask.setLocation(callTask.getLocation());

        //填入手机型号
        if (callTask.getPhoneModel() == null) {
            if (RomUtils.isOppo()) {
                realmCallTask.setPhoneModel("OPPO");
            } else if (RomUtils.isVivo()) {
                realmCallTask.setPhoneModel("vivo");
            } else if (RomUtils.isXiaomi()) {
                realmCallTask.setPhoneModel("小米");
            } else if (RomUtils.isSamsung()) {
                realmCallTask.setPhoneModel("三星");
            } else {
                realmCallTask.setPhoneModel("华为");
            }
        } else {
            realmCallTask.setPhoneModel(callTask.getPhoneModel());
        }

        // Set from the screen's type rather than the draft, although initView gave the draft the
        // same value.
        realmCallTask.setCallType(callType);

        // Stores the draft, not the saved Realm object, as JSON. Defaults chosen only inside this
        // method, such as a random name or a ROM-based model, are therefore absent from the stored
        // copy.
        SPUtils.getInstance().put("saveCallTask", new Gson().toJson(callTask));
    }

    @Override
    public void onTimeSelected(CallTime callTime) {
        Log.i("ffweafaw", "onSelectCallTime: " + new Gson().toJson(callTime) + "\n" + TimeUtils.millis2String(callTime.time, "yyyy.MM.dd HH:mmss"));
        tvCallTime.setText(callTime.label);
        callTask.setRealmTime(callTime.time);
        callTask.setIntervalStr(callTime.label);
        // The picker's selected flag decides how fillCallTask reads realmTime: as an absolute time
        // when true, as an offset from save time when false.
        callTask.isSpecifyTime = callTime.selected;
        Log.i("ffweafaw", "time: "+callTask.getRealmTime()+"  intervalStr: "+callTask.getIntervalStr());

    }

    @Override
    public void onSaved(String nickName, String number, String province, String city, int avatarRes) {
        // The location is stored as province followed by city with no separator. The label passes
        // it through AppConfig.formatAddress for display.
        String fromStr = province + city;
        if (callType == 1) {
            // Only the label is shortened: a 13-digit number shows as its first 11 digits plus
            // "...", while the draft keeps the full number.
            if (number.length() > 11) {
                tvNumberOrNickname.setText(String.format("%s...", number.substring(0, 11)));
            } else {
                tvNumberOrNickname.setText(number);
            }
            if (TextUtils.isEmpty(nickName)) {
                tvFromCall.setText(AppConfig.formatAddress(fromStr));
            } else {
                tvFromCall.setText(String.format("%s/%s", nickName, AppConfig.formatAddress(fromStr)));
                // The chosen province and city are stored only when a nickname is given, so a
                // number-only save leaves the stored address unchanged.
                prefs.put("changedProvinceName", province);
                prefs.put("changedCityName", city);
            }

            callTask.setNumber(number);
            // An empty nickname is still written, and fillCallTask then picks a random name at
            // save time.
            callTask.setName(nickName);
            callTask.setLocation(fromStr);
        } else {
            //昵称不为空时才更新显示
            if (!TextUtils.isEmpty(nickName)) {
                tvNumberOrNickname.setText(nickName);
            }
            // A positive avatarRes is used as an index into AppConfig.avatarRes for display and
            // stored as its decimal text. Zero or less leaves the current avatar alone, so a photo
            // picked earlier survives.
            if (avatarRes > 0) {
                ivAvatar.setImageResource(AppConfig.avatarRes[avatarRes]);
                callTask.setAvatar(String.valueOf(avatarRes));
            }
            // The name is overwritten even when empty, though the label keeps its previous text.
            // The saved name then comes from fillCallTask's random pick, not from the label.
            callTask.setName(nickName);
        }
    }


    @Override
    public void onRecordSelected(String name, String path) {
        tvVirtualRecord.setText(name);
        callTask.setRecordName(name);
        callTask.setRecordPath(path);
    }

    @Override
    public void onRepeatSaved(RepeatConfig config) {
        // The label joins the mode label and the count: label "X" with count 3 shows "X/3次".
        // Confirming this dialog always marks the draft as repeating and configured.
        tvRepeatCall.setText(String.format("%s/%s次", config.label, config.count));
        callTask.setRepeat(true);
        callTask.setRepeatConfigured(true);
        callTask.setRepeatCount(config.count);
        callTask.setRepeatMode(config.mode);
        // The repeat interval and its label go into the draft. The label replaces any time label
        // from onTimeSelected.
        callTask.setCallTimeInterval(config.interval);
        callTask.setIntervalStr(config.label);
    }

    @Override
    public void onModelSelected(String modelName) {
        tvVirtualModel.setText(modelName);
        // Any model set here bypasses the ROM-based choice in fillCallTask.
        callTask.setPhoneModel(modelName);
    }

    @Override
    public void onRingSaved(boolean vibrate, String ringtoneId, String ringName) {
        // Runs directly on the calling thread, unlike onRingLoaded, which posts the same updates
        // to the UI thread.
        tvCallRing.setText(ringName);
        callTask.setVibrate(vibrate);
        callTask.setRingtoneId(ringtoneId);
        callTask.setRingName(ringName);
    }

    @Override
    public void onRingLoaded(boolean vibrate, String ringtoneId, String ringName) {
        // The label and the draft are both updated
        // inside runOnUiThread.
        runOnUiThread(() -> {
            tvCallRing.setText(ringName);
            callTask.setVibrate(vibrate);
            callTask.setRingtoneId(ringtoneId);
            callTask.setRingName(ringName);
        });
    }

    @Override
    public void onImagePicked(String path) {
        // A picked image path replaces any avatar index set by onSaved. fillCallTask keeps
        // non-empty avatar strings unchanged.
        Glide.with(this).load(path).into(ivAvatar);
        callTask.setAvatar(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both helpers. Each one receives request codes it did not
        // start.
        avatarHelper.onActivityResult(requestCode, resultCode, data);
        fromCallPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns early only when both arrays are empty.
        if (permissions.length <= 0 && grantResults.length <= 0) return;
        // Both helpers see every permission result before the switch below handles the codes this
        // activity acts on.
        avatarHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fromCallPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Camera capture opens only when camera, write and read storage are all granted at
            // this point; otherwise nothing happens and the avatar dialog stays open.
            case 18:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    avatarHelper.openCamera();
                    avatarHelper.dismissDialog();
                }
                break;
            case 37:
                // The gallery path needs only the two storage permissions.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    avatarHelper.openGallery();
                    avatarHelper.dismissDialog();
                }
                break;
            case 129:
                // Any single denial among the three recording permissions shows a toast and
                // returns, so recordPicker opens only when all were granted.
                for (int grantResult : grantResults) {
                    boolean isGranted = grantResult == PackageManager.PERMISSION_GRANTED;
                    if (!isGranted) {
                        ToastUtils.showShort(R.string.toast_permission_tip);
                        return;
                    }
                }
                //判断是否通过权限申请，执行录音操作
                recordPicker.show();
                break;
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge hides when the user is VIP or previews remain, for example count 1. It shows
        // once the count from onClick reaches 0 or below for a non-VIP user.
        if (AppConfig.isVip() || prefs.getInt("previewCount", 2) > 0) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any ringtone still playing in the picker so sound does not continue after the
        // screen is gone.
        if (ringPicker != null) {
            ringPicker.stopPlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayStateEvent event) {
        // Receives the event this screen posts after a purchase or restore. Only a paid event
        // hides the badge; an unpaid event changes nothing.
        if (event.paid) {
            ivVip.setVisibility(View.GONE);

        }
    }


    @Override
    public void onPay(String productId) {
        super.onPay(productId);
        // goodsId and goodsName are inherited from BaseActivity and must be set before
        // PayUtil.pay. The amount comes from the remote config key "money" and falls back to "38"
        // when absent.
        PayUtil.setGoodInfo(goodsId, goodsName);
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "38"), () -> {
            // On success the VIP flag is set first, so that the base-class refresh and every
            // subscriber to the posted event see the new state.
            AppConfig.setVip(true);
            handlePayEvent(productId);

            onPaySuccess();
            refreshPayState();
            EventBus.getDefault().post(new PayStateEvent(true));

        });
    }

    @Override
    public void onRestorePay(String productId) {
        super.onRestorePay(productId);
        // Restore follows the same success steps as onPay but skips handlePayEvent, so no purchase
        // event is reported.
        PayUtil.restorePay(this, () -> {
            AppConfig.setVip(true);
            onPaySuccess();
            refreshPayState();
            EventBus.getDefault().post(new PayStateEvent(true));
        });
    }

    public final void handlePayEvent(String productId) {
        // The null check is needed because a switch on a null String throws NullPointerException.
        // Only the pay dialog opened from the preview path is reported.
        if (productId == null) {
            return;
        }
        switch (productId) {
            case "009_.1.1.0_paid4":
                reportEvent("010_.1.1.0_paid5");
                break;
        }
    }


    /**
     * Forwards to openPreview for code that holds the activity instance rather than calling the
     * instance method itself.
     */
    public static void launchPreview(CreateCallActivity activity) {
        activity.openPreview();
    }
}
