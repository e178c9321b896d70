/*
 * Lets the user set a call's caller details and option labels, keeping a picked caller in memory
 * until Ensure. initView builds the five picker dialogs with this activity as their listener. It
 * then calls initData, which clears the change flags and either restores the stored caller or
 * shows a random number. Picker callbacks update labels, and FromCallDialog's onSaved also fills
 * the pending fields. saveAndExit writes those fields to preferences only while change_from_call
 * is true, and Cancel finishes without writing them.
 */
package com.g6p.i5x0.pml5s;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.raltedor.bean.RepeatConfig;
import app.raltedor.dialog.FromCallDialog;
import app.raltedor.dialog.ModuleDialog;
import app.raltedor.dialog.RecordPicker;
import app.raltedor.dialog.RepeatDialog;
import app.raltedor.dialog.RingtonePicker;
import app.raltedor.util.AppConfig;

import com.blankj.utilcode.util.SPUtils;

import java.util.Random;

public class EditRalteDorActivity
    extends BaseActivity
    implements ModuleDialog.ModelListener, RingtonePicker.RingListener, RecordPicker.RecordListener, RepeatDialog.RepeatListener, FromCallDialog.SaveListener {
  public ModuleDialog virtualModelPicker;

  public RingtonePicker ringPicker;

  public RecordPicker recordPicker;

  public RepeatDialog repeatPicker;

  public FromCallDialog fromCallPicker;

  @BindView(R.id.tvToast)
  public TextView tvToast;

  @BindView(R.id.ivEditType)
  public ImageView ivEditType;

  @BindView(R.id.tvNumber)
  public TextView tvNumber;

  @BindView(R.id.tvFromCall)
  public TextView tvFromCall;

  @BindView(R.id.tvCallRing)
  public TextView tvCallRing;

  @BindView(R.id.tvVirtualModel)
  public TextView tvVirtualModel;

  @BindView(R.id.tvVirtualRecord)
  public TextView tvVirtualRecord;

  @BindView(R.id.tvRepeatCall)
  public TextView tvRepeatCall;

  /**
   * Caller picked in FromCallDialog, held until Ensure. These stay null until onSaved runs and are
   * dropped if the screen is left any other way.
   */
  public String pendingNumber;

  public String pendingName;

  public String pendingAddress;

  /**
   * Default SPUtils store; initData and saveAndExit read and write the same keys in it, so values
   * carry over between openings of this screen.
   */
  public SPUtils prefs = SPUtils.getInstance();

  /** Hides the hint; a new tap drops the pending hide, so the hint always stays two seconds. */
  public final Runnable hideToast = () -> tvToast.setVisibility(View.GONE);

  @Override
  public boolean isFullScreen() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_edit_fast_call;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // The pickers must exist before initData, which calls fromCallPicker.setPhone and setName;
    // calling initData earlier would throw NullPointerException.
    virtualModelPicker = new ModuleDialog(this,"choose_fast_call_model");
    virtualModelPicker.setListener(this);
    ringPicker = new RingtonePicker(this,"choose_fast_call_ring");
    ringPicker.setListener(this);
    recordPicker = new RecordPicker(this,1);
    recordPicker.setListener(this);
    repeatPicker = new RepeatDialog(this,1);
    repeatPicker.setListener(this);
    fromCallPicker = new FromCallDialog(this,1,"choose_fast_call_from");
    fromCallPicker.setSaveListener(this);
    initData();
  }

  /**
   * Runs on every open, so the five change flags always start false. saveAndExit therefore skips
   * the caller unless change_from_call becomes true after this point.
   */
  public final void initData() {
    // 初始化未修改状态
    prefs.put("change_from_call",false);
    prefs.put("change_fast_call_ring",false);
    prefs.put("change_fast_call_model",false);
    prefs.put("change_fast_call_record",false);
    prefs.put("change_fast_call_repeat",false);
    // 检查来电是否被编辑过
    if(prefs.getBoolean("edited_from_call",false)&&prefs.getBoolean("haveEdited",false)){
      // 显示编辑过的号码
      tvNumber.setText(prefs.getString("ralteDorNumber"));
      // The dialog receives the same stored number and name that the labels show.
      fromCallPicker.setPhone(prefs.getString("ralteDorNumber"));
      fromCallPicker.setName(prefs.getString("ralteDorName"));
      // isNameEmpty, written by saveAndExit, chooses between the address alone and "name/address",
      // the same two formats onSaved uses.
      if(prefs.getBoolean("isNameEmpty")){
        tvFromCall.setText(prefs.getString("ralteDorAddress"));
      }else {
        tvFromCall.setText(String.format("%s/%s",prefs.getString("ralteDorName"),prefs.getString("ralteDorAddress")));
      }
    }else {
      // 显示随机生成的号码：随机前缀加 8 位数字
      Random random = new Random();
      // With a three-character prefix, for example, the result is 11 characters; each appended
      // digit is 0 to 9, so zeros can appear anywhere after the prefix.
      StringBuilder prefix = new StringBuilder();
      prefix.append(AppConfig.prefixes[random.nextInt(AppConfig.prefixes.length)]);
      for (int i = 0; i < 8; i++) {
        prefix.append(random.nextInt(10));
      }

      tvNumber.setText(prefix.toString());
      fromCallPicker.setPhone(prefix.toString());
      // The random number is stored at once, so it is written even when the user cancels. The next
      // open generates a new one unless both edited flags are true.
      prefs.put("ralteDorNumber",prefix.toString());
    }
  }

  /**
   * A tap for which isFastClick reports true is ignored before the switch, in addition to the
   * debounce in the binding's listeners.
   */
  @OnClick({R.id.tvCancel, R.id.tvEnsure, R.id.flVirtualModel, R.id.flCallRing, R.id.flRepeatCall, R.id.flVirtualRecord, R.id.flFromCall})
  public void onClick(View view) {
    if (isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.flCallRing:
      case R.id.flVirtualModel:
      case R.id.flVirtualRecord:
      case R.id.flRepeatCall:
        // Each tap hides the hint 2000 ms after itself.
        tvToast.setVisibility(View.VISIBLE);
        // Without removeCallbacks an older hide would fire early: taps at 0 ms and 1500 ms would
        // hide the hint at 2000 ms instead of 3500 ms.
        tvToast.removeCallbacks(hideToast);
        tvToast.postDelayed(hideToast, 2000);
        break;
      case R.id.tvCancel:
        finish();
        break;
      case R.id.tvEnsure:
        // haveEdited is set before saving; initData needs it together with edited_from_call to
        // restore the stored caller.
        prefs.put("haveEdited",true);
        saveAndExit();
        break;

      case R.id.flFromCall:
        // 来电选择 对话框
        fromCallPicker.show();
        break;
    }
  }

  @Override
  public void onSaved(String displayName, String phone, String type, String category, int position) {
    // 来电号码选择回调
    String address = type + category;
    // Only the label is shortened. A 13-digit phone shows as its first 11 digits plus "...", while
    // pendingNumber keeps all 13. phone must not be null.
    if(phone.length() > 11){
      tvNumber.setText(String.format("%s...", phone.substring(0, 11)));
    }else {
      tvNumber.setText(phone);
    }

    if (TextUtils.isEmpty(displayName)) {
      // 名称为空显示地址
      tvFromCall.setText(AppConfig.formatAddress(address));
    } else {
      // 否则显示名称和地址
      tvFromCall.setText(String.format("%s/%s",displayName, AppConfig.formatAddress(address)));
    }
    pendingNumber = phone;
    pendingName = displayName;
    // saveAndExit stores this same formatted address that the label shows.
    pendingAddress = AppConfig.formatAddress(address);
  }

  @Override
  public void onRepeatSaved(RepeatConfig config) {
    // For example, label L with count 3 shows as "L/3次".
    tvRepeatCall.setText(String.format("%s/%s次", config.label, config.count));
    int count = config.count;
    long interval = config.interval;
    long startTime = config.startTime;
    String type = config.label;
  }

  @Override
  public void onRecordSelected(String displayName, String path) {
    tvVirtualRecord.setText(displayName);
  }

  @Override
  public void onRingSaved(boolean fromRingtone, String filePath, String fileName) {
    // 回调给快捷拨号
    tvCallRing.setText(fileName);
  }

  @Override
  public void onModelSelected(String modelText) {
    // 号码模式
    tvVirtualModel.setText(modelText);
  }

  @Override
  public void onRingLoaded(boolean fromRingtone, String filePath, String fileName) {
    runOnUiThread(() -> {

    });
  }
  //  快捷拨号保存逻辑
  public final void saveAndExit() {
    // Unless change_from_call is true, nothing about the caller is written: the pending fields are
    // dropped and only finish runs.
    if(prefs.getBoolean("change_from_call",false)){
      // Stored with the caller it describes, so Cancel leaves both as they were.
      prefs.put("isNameEmpty",TextUtils.isEmpty(pendingName));
      prefs.put("ralteDorNumber",pendingNumber);
      prefs.put("ralteDorName",pendingName);
      prefs.put("ralteDorAddress",pendingAddress);
    }
    finish();
  }

  // FromCallDialog 需要宿主转发结果：联系人选择 (144) 与通讯录权限 (1)
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // fromCallPicker is created in initView, so these forwards rely on initView having run; super
    // still receives each result first.
    fromCallPicker.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    fromCallPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
