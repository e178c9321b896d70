/*
 * Binds each ModelItem to a row, with its icon in ivModel and its name in tvModel, one row per
 * list entry. The adapter has no click handling or selection state. It only mirrors models, so any
 * change to that list needs a notify call from its owner before it shows.
 */
package com.g6p.i5x0.pml5s.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.g6p.i5x0.pml5s.R;

import java.util.List;

import app.raltedor.bean.ModelItem;

/**
 * ModuleDialog 的手机型号轮播
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder>
{
    public List<ModelItem> models;
    
    public ModuleAdapter(List<ModelItem> models)
    {
        this.models = models;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // iconRes must be a valid drawable id. Both values are read from the list on every bind,
        // so a recycled row always shows the item at its current position.
        holder.ivModel.setImageResource(models.get(position).iconRes);
        holder.tvModel.setText(models.get(position).name);
    }
    
    @Override
    public int getItemCount()
    {
        return models.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView ivModel;
        public TextView tvModel;
        
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ivModel = itemView.findViewById(R.id.ivModel);
            tvModel = itemView.findViewById(R.id.tvModel);
        }
    }
}
