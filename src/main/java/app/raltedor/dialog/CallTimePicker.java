/*
 * Lets the user pick a call time, either a preset from a bottom list dialog or a clock time from
 * hour and minute wheels, and reports it through TimeListener. The list dialog edits pendingIndex
 * and pendingTime and copies them to selectedIndex and selectedTime only on Save; its other-time
 * row opens the wheel dialog, whose confirm commits at once. A custom pick is turned into the next
 * matching moment in epoch milliseconds and flagged selected. The next list dialog reads that flag
 * to show the custom label instead of a highlighted row.
 */
package app.raltedor.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.adapter.CallTimeAdapter;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.TimeUtils;
import app.raltedor.model.CallTime;
import app.raltedor.util.AppConfig;
import app.raltedor.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * 通话时长
 */
public class CallTimePicker {

    /**
     * Fired by Save in the list dialog and by the confirm button in the wheel dialog, each time
     * with the value just stored in selectedTime.
     */
    public interface TimeListener {
        void onTimeSelected(CallTime callTime);
    }

    public TimeListener listener;
    public Context context;
    /**
     * Preset entries built by the constructor, one per call_times string, each paired with a
     * duration in milliseconds.
     */
    public List<CallTime> times;
    //当前时间索引位置
    public int selectedIndex;

    /**
     * 自定义时间
     */
    public TextView timeView;

    //弹框模式，2为绿色主题
    public int mode;

    /**
     * Hold the row tapped during the current list dialog; they only reach selectedIndex and
     * selectedTime when Save is pressed.
     */
    public int pendingIndex;//待定的索引
    public CallTime pendingTime;//待定的时间

    /**
     * Set on the first confirm of the wheel dialog; after that the wheels reopen at customHour and
     * customMinute instead of the current clock time.
     */
    public boolean hasCustomTime = false;//是否设置过自定义时间

    public int customHour;//小时
    public int customMinute;//分钟
    /**
     * Null until the first Save or custom confirm; a custom time stored here has its selected flag
     * set, which showTimeDialog checks.
     */
    public CallTime selectedTime;

    public CallTimePicker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        times = new ArrayList<>();
        // Strings and durations are paired by index, so entry 2 gets 3 * 60 * 1000 = 180000 ms.
        String[] timeStrs = context.getResources().getStringArray(R.array.call_times);
        int[] timeLongs = new int[]{1 * 60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 4 * 60 * 1000, 5 * 60 * 1000};

        for (int i = 0; i < timeStrs.length; i++) {
            times.add(new CallTime(timeStrs[i], timeLongs[i]));
        }
    }

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    public void showTimeDialog() {
        // A pick left by a cancelled showing is dropped: Save without a new pick keeps the saved one.
        pendingIndex = selectedIndex;
        pendingTime = selectedTime;
        DialogBuilder dialogBuilder = DialogBuilder.with(context);
        dialogBuilder.contentView(R.layout.dialog_call_time)
                .cancelable(false)
                .backgroundColor(ContextCompat.getColor(context, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new DialogLayer.AnimatorCreator() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createOutAnim(target);
                    }
                })
                .bindData(dialog -> {
                    TextView saveView = dialog.getView(R.id.tvSave);
                    timeView = dialog.getView(R.id.tvCustomTime);
                    TextView customTitleView = dialog.getView(R.id.tvCustomTimeTitle);
                    if (mode == 2) {
                        saveView.setTextColor(ContextCompat.getColor(context, R.color.bg_57CBBB));
                        customTitleView.setTextColor(ContextCompat.getColor(context, R.color.bg_57CBBB));
                        customTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_editor_green, 0, 0, 0);
                    }
                    RecyclerView recyclerView = dialog.getView(R.id.rvContent);
                    // The committed selectedIndex, not the pending one, seeds the highlighted row.
                    CallTimeAdapter adapter = new CallTimeAdapter(times, mode, selectedIndex);
                    // A custom time is shown in the custom label instead, and position -1 leaves
                    // no preset row highlighted.
                    if (null != selectedTime && selectedTime.selected) {
                        timeView.setText(selectedTime.label);
                        adapter.setSelectedPosition(-1);
                    }
                    recyclerView.setAdapter(adapter);
                    // A tap only updates the pending pair and redraws the whole list; nothing is
                    // reported until Save.
                    adapter.setOnItemClickListener((position, callTime) -> {
                        pendingIndex = position;
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        pendingTime = callTime;
                    });
                })
                .onClickToDismiss(R.id.tvCancel)
                .onClick(R.id.tvSave, (dialog, view) -> {
                    AppConfig.onEvent(context, "click_save_time");
                    selectedIndex = pendingIndex;
                    // pendingTime is still null only when nothing was ever saved and nothing
                    // tapped, so selectedIndex is still 0; the first preset is then used to match
                    // it.
                    if (null == pendingTime) {
                        pendingTime = times.get(0);
                        selectedTime = times.get(0);
                    } else {
                        selectedTime = pendingTime;
                    }
                    if (null != listener) {
                        listener.onTimeSelected(selectedTime);
                    }
                    dialog.dismiss();
                })
                .onClick(R.id.flOtherTime, (dialog, view) -> {
                    //其它时间
                    showCustomTimeDialog();
                    // The wheel dialog is opened before this one closes; a tap made here without
                    // Save is not committed.
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * 自定义时间
     */
    public final void showCustomTimeDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.with(context);
        dialogBuilder.contentView(R.layout.dialog_fast_call_time).cancelable(false).backgroundBlurPercent(0.05f)
                .backgroundColor(ContextCompat.getColor(context, R.color.bg_30000))
                .bindData(dialog -> {
                    List<String> hours = new ArrayList<>();
                    List<String> minutes = new ArrayList<>();
                    // Wheel position equals the value, hours 00 to 23 at positions 0 to 23 and
                    // minutes 00 to 59 at 0 to 59, so the confirm handler reads positions directly
                    // as hour and minute.
                    for (int i = 0; i < 24; i++) {
                        hours.add(String.format("%02d点", i));
                    }
                    for (int i = 0; i < 60; i++) {
                        minutes.add(String.format("%02d分", i));
                    }
                    WheelView hourView = dialog.getView(R.id.hourWheel);
                    hourView.setData(hours);
                    WheelView minuteView = dialog.getView(R.id.minuteWheel);
                    minuteView.setData(minutes);
                    if (hasCustomTime) {
                        hourView.setSelectedItemPosition(customHour);
                        minuteView.setSelectedItemPosition(customMinute);
                    } else {
                        hourView.setSelectedItemPosition(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                        minuteView.setSelectedItemPosition(Calendar.getInstance().get(Calendar.MINUTE));
                    }

                    // Mode 2 recolours dividers and item text of both wheels; the confirm
                    // background below is the blue shape only for mode 1.
                    if (mode == 2) {
                        hourView.setDividerColor(Color.parseColor("#1001B6A6"));
                        minuteView.setDividerColor(Color.parseColor("#1001B6A6"));
                        hourView.setNormalItemTextColor(Color.parseColor("#4001B6A6"));
                        minuteView.setNormalItemTextColor(Color.parseColor("#4001B6A6"));
                        hourView.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.bg_57CBBB));
                        minuteView.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.bg_57CBBB));
                    }
                    TextView tvSure = dialog.getView(R.id.tvSure);
                    tvSure.setBackgroundResource(mode == 1 ? R.drawable.shape_bg_blue_corner_20 : R.drawable.shape_bg_green_corner_20);
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClick(R.id.tvSure, (dialog, view) -> {
                    AppConfig.onEvent(context, "click_save_custom_time");
                    hasCustomTime = true;
                    WheelView hourView = dialog.getView(R.id.hourWheel);
                    WheelView minuteView = dialog.getView(R.id.minuteWheel);
                    customHour = hourView.getSelectedItemPosition();
                    customMinute = minuteView.getSelectedItemPosition();

                    // Zero-padded HH:mm label, e.g. hour 9 and minute 5 give "09:05"; it becomes
                    // the CallTime label and the custom text.
                    String callStr = String.format("%s:%s", customHour < 10 ? ("0" + customHour) : customHour, customMinute < 10 ? ("0" + customMinute) : customMinute);
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // The target day is today only when the picked time is later than the current
                    // minute; an equal or earlier pick rolls to the next day. Example: at 14:30,
                    // picking 09:05 takes the else branch and day++ gives tomorrow 09:05; picking
                    // 14:30 takes the inner equal branch and also lands on tomorrow.
                    if (customHour > hour || (customHour == hour && customMinute >= minute)) {//时间比当前大
                        if ((customHour == hour && customMinute == minute)) {//时间相同
                            // Month is zero-based, so 11 with day 31 is the last day of the year,
                            // and the next day is the first of January of the next year.
                            if (month == 11 && day == 31) {//当前时间是12月31号，跨年
                                year++;
                                month = 0;
                                day = 1;
                            } else {
                                // month + 1 passes the month one-based to getDaysOfMonth; on the
                                // month's last day the date moves to the 1st of the next month,
                                // otherwise the day just increments.
                                if (month < 11 && day == DateUtils.getDaysOfMonth(year, month + 1)) {//如果当前日期是该月的末尾
                                    //跨月
                                    month++;
                                    day = 1;
                                } else if (month <= 11 && day < DateUtils.getDaysOfMonth(year, month + 1)) {
                                    day++;
                                }
                            }
                        }
                    } else {
                        if (month == 11 && day == 31) {//当前时间是12月31号，跨年
                            year++;
                            month = 0;
                            day = 1;
                        } else {
                            if (month < 11 && day == DateUtils.getDaysOfMonth(year, month + 1)) {//如果当前日期是该月的末尾
                                //跨月
                                month++;
                                day = 1;
                            } else if (month <= 11 && day < DateUtils.getDaysOfMonth(year, month + 1)) {
                                day++;
                            }
                        }
                    }
                    month += 1;
                    // Calendar months run 0 to 11, hence the + 1 above; month index 0, day 1, hour
                    // 9 and minute 5 give "year.01.01 09:05:00", matching the yyyy.MM.dd HH:mm:ss
                    // pattern parsed in the default time zone.
                    String dateStr = String.format("%s.%s.%s %s:%s:%s", year, month < 10 ? ("0" + month) : month, day < 10 ? ("0" + day) : day, customHour < 10 ? ("0" + customHour) : customHour, customMinute < 10 ? "0" + customMinute : customMinute, "00");
                    //所选时刻对应的时间戳
                    long futureTimeMillis = TimeUtils.string2Millis(dateStr, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss"));

                    // timeView is the custom label bound by the most recent showTimeDialog.
                    timeView.setText(callStr);

                    // Unlike the presets, whose value is a duration, this CallTime carries an
                    // absolute epoch-millisecond moment.
                    CallTime customTime = new CallTime(callStr, futureTimeMillis);
                    pendingTime = customTime;
                    selectedTime = pendingTime;
                    // The flag makes the next showTimeDialog show this label and clear the list
                    // highlight; selectedIndex is left as it was.
                    pendingTime.selected = true;

                    if (null != listener) {
                        // Reported at once, with no Save in the list dialog needed.
                        listener.onTimeSelected(pendingTime);
                    }

                    dialog.dismiss();
                })
                .show();
    }
}
