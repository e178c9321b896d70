/*
 * Shows CallTime presets as text rows and highlights the row at selectedPosition. In mode 2 the
 * highlighted row gets green text and a green bordered background; in any other mode it gets blue.
 * A tap only reports the position and item to the listener, so the owner must call
 * setSelectedPosition and refresh the list itself to move the highlight.
 */
package com.g6p.i5x0.pml5s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.g6p.i5x0.pml5s.R;

import java.util.List;

import app.raltedor.model.CallTime;

/**
 * 来电时间预设列表，选中项按弹框模式着色（2为绿色主题）
 */
public class CallTimeAdapter extends RecyclerView.Adapter<CallTimeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, CallTime callTime);
    }

    public List<CallTime> times;
    public int mode;
    public int selectedPosition;
    public OnItemClickListener listener;

    public CallTimeAdapter(List<CallTime> times, int mode, int selectedPosition) {
        this.times = times;
        this.mode = mode;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the index. The rows are not redrawn until the owner notifies the adapter, for
     * example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallTime callTime = times.get(position);
        holder.tvTime.setText(callTime.label);
        // Every bind sets both the text color and the background, because a recycled row may still
        // carry the highlight of another position.
        if (position == selectedPosition) {
            holder.tvTime.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), mode == 2 ? R.color.bg_57CBBB : R.color.bg_48B2FE));
            holder.tvTime.setBackgroundResource(mode == 2 ? R.drawable.shape_bg_green_border_corner_24 : R.drawable.shape_bg_blue_border_corner_24);
        } else {
            holder.tvTime.setTextColor(0xFF333333);
            // Resource 0 removes any background left from a highlighted row.
            holder.tvTime.setBackgroundResource(0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (null != listener) {
                // getAdapterPosition is read at tap time, while callTime is the item captured at
                // bind time. The position can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                listener.onItemClick(holder.getAdapterPosition(), callTime);
            }
        });
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
