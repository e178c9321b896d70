/*
 * Shows ringtone rows with a title and a radio button set from each item's selected flag. A tap
 * passes the row's current position to the listener, which is expected to update the flags and
 * refresh the list.
 */
package com.g6p.i5x0.pml5s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.g6p.i5x0.pml5s.R;

import java.util.List;

import app.raltedor.model.RingtoneItem;

/**
 * 铃声列表，点击项交给 OnRingSelectListener
 */
public class CallRingAdapter extends RecyclerView.Adapter<CallRingAdapter.ViewHolder> {

    public interface OnRingSelectListener {
        void onItemSelected(int position);
    }

    /**
     * The adapter keeps the caller's list, so changes to it show only after the caller notifies
     * the adapter.
     */
    public List<RingtoneItem> ringtones;
    public OnRingSelectListener listener;

    public CallRingAdapter(List<RingtoneItem> ringtones, OnRingSelectListener listener) {
        this.ringtones = ringtones;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_ring, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RingtoneItem item = ringtones.get(position);
        holder.tvRingName.setText(item.title);
        // The radio button only mirrors item.selected. Tapping it changes nothing until the
        // listener updates the data.
        holder.rbRing.setChecked(item.selected);
        // getAdapterPosition is read when the click happens, not when the row is bound, so it
        // stays correct after rows move. It can be -1 (NO_POSITION) while the row is being
        // removed, and that value is passed on unchanged.
        holder.itemView.setOnClickListener(v -> {
            if (null != listener) {
                listener.onItemSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time.
        return ringtones.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRingName;
        public RadioButton rbRing;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRingName = itemView.findViewById(R.id.tvRingName);
            rbRing = itemView.findViewById(R.id.rbRing);
        }
    }
}
