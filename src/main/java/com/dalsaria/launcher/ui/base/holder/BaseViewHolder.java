/*
 * Base for list row holders: it seals the library's bind callback and forwards it to an abstract
 * bind, caches child views by id, and carries an ItemClickListener that subclasses read through
 * the protected field after setListener.
 */
package com.dalsaria.launcher.ui.base.holder;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.seizerecyclerview.SeizePosition;

public abstract class BaseViewHolder extends com.wangjie.seizerecyclerview.BaseViewHolder {
    protected ItemClickListener listener;
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Listener whose callbacks all do nothing; onItemLongClick returns false.
     */
    public static class NoOpItemClickListener implements ItemClickListener{
        @Override
        public void onItemChildClick(View itemView, int position) {

        }

        @Override
        public void onItemFocused(int position) {

        }

        @Override
        public void onItemClick(View itemView, int position) {

        }

        @Override
        public boolean onItemLongClick(int position) {
            return false;
        }
    }
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // Inflates against the parent so its layout params apply, but with attachToRoot false,
        // leaving attachment to the list.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }


    public BaseViewHolder(View view) {
        super(view);
    }
    @Override
    public final void onBindViewHolder(com.wangjie.seizerecyclerview.BaseViewHolder holder, SeizePosition item) {
        bind(this, item);
    }
    public abstract void bind(BaseViewHolder holder, SeizePosition item);
    public <T extends View> T findView(int id) {
        // A miss is stored as null and SparseArray.get returns null for it again, so an absent id
        // is searched anew on each call; the unchecked cast fails at the caller if the type is
        // wrong.
        View result = viewCache.get(id);
        if (result == null) {
            if (itemView != null) {
                result = itemView.findViewById(id);
            }
            viewCache.put(id, result);
        }
        return (T) result;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public interface ItemClickListener {
        void onItemClick(View itemView, int position);

        boolean onItemLongClick(int position);

        void onItemChildClick(View itemView, int position);

        void onItemFocused(int position);
    }
}
