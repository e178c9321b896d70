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

import app.raltedor.bean.OptionItem;

/**
 * RepeatDialog 的重播次数选项（1-6 次）；type 2（微信）用绿色，其余用蓝色。点击只通知 listener，高亮由 RepeatDialog 设置。
 */
public class RepeatCountAdapter extends RecyclerView.Adapter<RepeatCountAdapter.ViewHolder>
{
    public int type;
    public List<OptionItem> options;
    public OnRepeatCountSelectedListener listener;
    
    public RepeatCountAdapter(int type, List<OptionItem> options, OnRepeatCountSelectedListener listener)
    {
        this.type = type;
        this.options = options;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        OptionItem item = options.get(position);
        holder.tvOption.setText(item.label);
        if (item.selected)
        {
            holder.tvOption.setBackgroundResource(type == 2 ? R.drawable.shape_bg_green_corner_20 : R.drawable.shape_bg_blue_corner_20);
            holder.tvOption.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tv_fff));
        }
        else
        {
            holder.tvOption.setBackgroundResource(type == 2 ? R.drawable.shape_bg_green_border_corner_24 : R.drawable.shape_bg_blue_border_corner_24);
            holder.tvOption.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), type == 2 ? R.color.bg_57CBBB : R.color.bg_48B2FE));
        }
        holder.itemView.setOnClickListener(v ->
        {
            if (listener != null)
            {
                listener.onRepeatCountSelected(holder.getAdapterPosition());
            }
        });
    }
    
    @Override
    public int getItemCount()
    {
        return options.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvOption;
        
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvOption = itemView.findViewById(R.id.tvOption);
        }
    }
    
    public interface OnRepeatCountSelectedListener
    {
        void onRepeatCountSelected(int index);
    }
}
