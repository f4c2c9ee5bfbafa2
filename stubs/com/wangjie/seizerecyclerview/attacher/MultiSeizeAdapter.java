/*
 * Stand-in for wangjiegulu's SeizeRecyclerView (no registry serves it): a section of typed items,
 * each type made by the holder owner registered for it.
 */
package com.wangjie.seizerecyclerview.attacher;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.BaseSeizeAdapter;
import com.wangjie.seizerecyclerview.RecyclerViewHolder;
import com.wangjie.seizerecyclerview.owner.RecyclerViewHolderOwner;

import java.util.ArrayList;
import java.util.List;

public class MultiSeizeAdapter<T> extends BaseSeizeAdapter {
    private List<T> list = new ArrayList<>();
    private Func1<T, Integer> itemTypeGetter;
    private final SparseArray<RecyclerViewHolderOwner> owners = new SparseArray<>();

    /**
     * Keeps the given list itself; null becomes an empty list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int sourcePosition) {
        return list.get(sourcePosition);
    }

    public void setGetItemType(Func1<T, Integer> itemTypeGetter) {
        this.itemTypeGetter = itemTypeGetter;
    }

    public void setItemTypeGetter(Func1<T, Integer> itemTypeGetter) {
        setGetItemType(itemTypeGetter);
    }

    /**
     * The item's view type; 0 while no type getter is set.
     */
    public int getItemType(T item) {
        return itemTypeGetter == null ? 0 : itemTypeGetter.call(item);
    }

    public MultiSeizeAdapter<T> addSupportViewHolder(int viewType, RecyclerViewHolderOwner owner) {
        owners.put(viewType, owner);
        return this;
    }

    public MultiSeizeAdapter<T> registerViewHolderOwner(int viewType, RecyclerViewHolderOwner owner) {
        return addSupportViewHolder(viewType, owner);
    }

    public MultiSeizeAdapter<T> addViewHolderOwner(int viewType, RecyclerViewHolderOwner owner) {
        return addSupportViewHolder(viewType, owner);
    }

    public boolean isSupportViewType(int viewType) {
        return owners.get(viewType) != null;
    }

    /**
     * Tells every owner when the RecyclerView leaves the window.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                for (int i = 0; i < owners.size(); i++) {
                    owners.valueAt(i).onParentViewDetachedFromWindow();
                }
            }
        });
    }

    @Override
    public int getSourceItemCount() {
        return list.size();
    }

    @Override
    public int getSourceItemViewType(int sourcePosition) {
        return getItemType(list.get(sourcePosition));
    }

    @Override
    public RecyclerViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolderOwner owner = owners.get(viewType);
        return owner == null ? null : owner.createViewHolder(parent);
    }
}
