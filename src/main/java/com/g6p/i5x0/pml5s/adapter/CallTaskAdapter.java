/*
 * Lists saved call tasks from a live RealmResults. Each row shows the name, and the number only
 * for page type 1. It also shows the task's time as "yyyy.MM.dd HH:mm" in a color chosen by page
 * type. A tap passes the task and its current position to OnCallTaskListener.
 */
package com.g6p.i5x0.pml5s.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.bean.CallTask;

import io.realm.RealmResults;

/**
 * 已创建的呼叫任务列表（VirtualCallFragment 的任务弹窗）；pageType 1 显示名字和号码，2 显示微信昵称。
 * callTasks 是实时的 Realm 结果，删除后只需通知列表。
 */
public class CallTaskAdapter extends RecyclerView.Adapter<CallTaskAdapter.ViewHolder> {
    public Context context;
    /**
     * Realm updates these results in place, so the count and rows always reflect the database once
     * the adapter is notified.
     */
    public RealmResults<CallTask> callTasks;
    public OnCallTaskListener listener;
    /**
     * Only 1 and 2 are checked: 1 controls the number line and 2 the time color.
     */
    public int pageType;

    public CallTaskAdapter(Context context, RealmResults<CallTask> callTasks, OnCallTaskListener listener, int pageType) {
        this.context = context;
        this.callTasks = callTasks;
        this.listener = listener;
        this.pageType = pageType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from the stored context, not the parent's.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallTask callTask = callTasks.get(position);
        holder.tvName.setText(callTask.getName());
        // Any pageType other than 1 hides the number row.
        if (pageType == 1) {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(callTask.getPhoneNumber());
        } else {
            holder.tvNumber.setVisibility(View.GONE);
        }
        // getRealmTime is treated as epoch milliseconds by TimeUtils.millis2String.
        holder.tvTime.setText(TimeUtils.millis2String(callTask.getRealmTime(), "yyyy.MM.dd HH:mm"));
        // pageType 2 gets the green-toned color; every other value gets the blue one.
        holder.tvTime.setTextColor(ContextCompat.getColor(context, pageType == 2 ? R.color.bg_57CBBB : R.color.bg_48B2FE));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The task is looked up again at click time from the live results, so it matches
                // the row's current position rather than the position at bind time.
                listener.onCallTaskClick(callTasks.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live result size on every call, so deletions show after notifying.
        return callTasks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvNumber;
        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvNumber = itemView.findViewById(R.id.tvNumber);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    public interface OnCallTaskListener {
        void onCallTaskClick(CallTask callTask, int position);
    }
}
