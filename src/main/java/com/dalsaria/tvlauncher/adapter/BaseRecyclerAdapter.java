package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses make and fill the holders; a click on a row goes
 * to the OnItemClickListner with the row's position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> datas;
    protected RecyclerView recyclerView;
    protected OnItemClickListner onItemClickListner;
    protected OnItemFocusChangedListner onItemFocusChangedListner;

    public interface OnItemClickListner {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemFocusChangedListner {
        void onItemFocusChanged(int position, boolean hasFocus, View itemView);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** Replaces the items (null clears them). */
    public void resetData(List<T> values) {
        datas.clear();
        if (values != null) {
            datas.addAll(values);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < datas.size()) {
            datas.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, datas.size() - position);
        }
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemFocusChangedListner(OnItemFocusChangedListner onItemFocusChangedListner) {
        this.onItemFocusChangedListner = onItemFocusChangedListner;
    }
}
