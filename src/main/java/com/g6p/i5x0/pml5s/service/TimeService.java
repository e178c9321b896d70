/*
 * Runs a one-second polling loop on the main thread. Each tick loads every CallTask from Realm and
 * opens the call screen for those whose time has passed. It then reschedules or deletes each of
 * those tasks in a write transaction. The loop starts in onCreate and stops in onDestroy, and
 * START_STICKY asks the system to recreate the service after it is killed, which restarts the
 * loop.
 */
package com.g6p.i5x0.pml5s.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.g6p.i5x0.pml5s.PhoneActivity;
import com.g6p.i5x0.pml5s.WeChatActivity;
import com.g6p.i5x0.pml5s.bean.CallTask;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * 定时来电：每秒检查一次已创建的来电，到时间就打开来电页面（电话或微信），
 * 然后从数据库删除；设置了重复的来电每隔 callTimeInterval 再响一次，共响 repeatCount 次。
 */
public class TimeService extends Service {

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each check, so one check is pending at a time while the service lives.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkCallTasks();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(checkRunnable, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void checkCallTasks() {
        Realm realm = Realm.getDefaultInstance();
        long now = System.currentTimeMillis();
        // The due tasks are copied into their own list first, so the writes below do not change
        // the set being walked.
        List<CallTask> dueTasks = new ArrayList<>();
        for (CallTask callTask : realm.where(CallTask.class).findAll()) {
            if (callTask.getRealmTime() <= now) {
                dueTasks.add(callTask);
            }
        }
        for (CallTask callTask : dueTasks) {
            // startCall runs before the transaction because it reads every field into the intent
            // extra, and a task deleted from Realm can no longer be read.
            startCall(callTask);
            realm.executeTransaction(r -> {
                if (callTask.isRepeat() && callTask.getRepeatCount() > 1 && callTask.getCallTimeInterval() > 0) {
                    // 还要再响：剩余次数减一，间隔后再响
                    callTask.setRepeatCount(callTask.getRepeatCount() - 1);
                    callTask.setRealmTime(now + callTask.getCallTimeInterval());
                } else {
                    callTask.delete();
                }
            });
        }
    }

    public void startCall(CallTask callTask) {
        Intent intent = new Intent(this, callTask.getCallType() == 2 ? WeChatActivity.class : PhoneActivity.class);
        intent.putExtra("callTask", callTask);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
