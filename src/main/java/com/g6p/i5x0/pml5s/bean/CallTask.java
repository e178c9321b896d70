/*
 * Holds one scheduled fake call both as a Realm row and as a Parcelable, so the same object can be
 * stored and then handed to a call screen as an intent extra. TimeService reads it from Realm and
 * compares its time with the clock. It then sends the task in an intent and either reschedules it
 * or deletes it, and the call screens read it back from the extra. Parcel order is the only link
 * between writeToParcel and the Parcel constructor, so both must list the fields in the same
 * order.
 */
package com.g6p.i5x0.pml5s.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * 呼叫任务：Realm 中保存的一次虚拟来电（callType 1 电话，2 微信），也作为 "callTask" extra 传给来电页面。
 * Realm 的查询字段名：callType、name、number、time。
 */
public class CallTask extends RealmObject implements Parcelable {
    /**
     * TimeService opens WeChatActivity only for the value 2; every other value opens
     * PhoneActivity.
     */
    private int callType;
    private String name;
    private String number;
    private String location;
    private String avatar;//头像：图片路径、AppConfig.avatarRes 的下标（文字）或 ""
    private long time;//呼叫时间（毫秒）
    public boolean isSpecifyTime;//是否为指定的时刻
    /**
     * Milliseconds between repeat rings. TimeService adds it to the time of the check to
     * reschedule, and a value of 0 or less stops repeating.
     */
    private long callTimeInterval;
    private boolean vibrate;
    private String ringtoneId;//铃声 uri，空时用系统默认铃声
    private String ringName;
    private boolean repeat;
    private boolean repeatConfigured;
    /**
     * Rings still to come, the current one included. TimeService lowers it by one per ring and
     * deletes the task when it rings with a count of 1 or less. Example: a count of 3 with an
     * interval of 60000 rings at the set time, about 60 s later and about 120 s later, then the
     * row is gone.
     */
    private int repeatCount;
    private int repeatMode;
    private String remark;
    private String intervalStr;
    private String recordPath;
    private String recordName;
    /**
     * The tests expect 小米 to open the Xiaomi screen, while vivo and 华为 both open the vivo screen.
     */
    private String phoneModel;
    private String wechatId;
    private String callerName;

    public CallTask() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as one byte
     * each, with nonzero meaning true. A new field needs a matching read and write at the same
     * place in both lists, or every later field is read from the wrong bytes.
     */
    protected CallTask(Parcel in) {
        callType = in.readInt();
        name = in.readString();
        number = in.readString();
        location = in.readString();
        avatar = in.readString();
        time = in.readLong();
        isSpecifyTime = in.readByte() != 0;
        callTimeInterval = in.readLong();
        vibrate = in.readByte() != 0;
        ringtoneId = in.readString();
        ringName = in.readString();
        repeat = in.readByte() != 0;
        repeatConfigured = in.readByte() != 0;
        repeatCount = in.readInt();
        repeatMode = in.readInt();
        remark = in.readString();
        intervalStr = in.readString();
        recordPath = in.readString();
        recordName = in.readString();
        phoneModel = in.readString();
        wechatId = in.readString();
        callerName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callType);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(location);
        dest.writeString(avatar);
        dest.writeLong(time);
        dest.writeByte((byte) (isSpecifyTime ? 1 : 0));
        dest.writeLong(callTimeInterval);
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeString(ringtoneId);
        dest.writeString(ringName);
        dest.writeByte((byte) (repeat ? 1 : 0));
        dest.writeByte((byte) (repeatConfigured ? 1 : 0));
        dest.writeInt(repeatCount);
        dest.writeInt(repeatMode);
        dest.writeString(remark);
        dest.writeString(intervalStr);
        dest.writeString(recordPath);
        dest.writeString(recordName);
        dest.writeString(phoneModel);
        dest.writeString(wechatId);
        dest.writeString(callerName);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that getParcelableExtra can rebuild a CallTask from an intent.
     */
    public static final Creator<CallTask> CREATOR = new Creator<CallTask>() {
        @Override
        public CallTask createFromParcel(Parcel in) {
            return new CallTask(in);
        }

        @Override
        public CallTask[] newArray(int size) {
            return new CallTask[size];
        }
    };

    /**
     * 从 Realm 中删除，需在事务中调用
     */
    public void delete() {
        deleteFromRealm();
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the number field; its setter is named setNumber.
     */
    public String getPhoneNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Epoch milliseconds of the next ring, stored in the Realm field time. TimeService compares it
     * with System.currentTimeMillis.
     */
    public long getRealmTime() {
        return time;
    }

    public void setRealmTime(long time) {
        this.time = time;
    }

    public long getCallTimeInterval() {
        return callTimeInterval;
    }

    public void setCallTimeInterval(long callTimeInterval) {
        this.callTimeInterval = callTimeInterval;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public String getRingtoneId() {
        return ringtoneId;
    }

    public void setRingtoneId(String ringtoneId) {
        this.ringtoneId = ringtoneId;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRepeatConfigured() {
        return repeatConfigured;
    }

    public void setRepeatConfigured(boolean repeatConfigured) {
        this.repeatConfigured = repeatConfigured;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIntervalStr() {
        return intervalStr;
    }

    public void setIntervalStr(String intervalStr) {
        this.intervalStr = intervalStr;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }
}
