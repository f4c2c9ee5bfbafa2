/*
 * Serves a growing list of already built views to a list widget. getView returns the stored view
 * itself and ignores any recycled view. The list is created on the first addItem, and every read
 * and write of it locks the adapter.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表容器
 *
 */
public class ListAdaptor extends BaseAdapter {

    private ArrayList<View> items = null;

    public ListAdaptor() {
    }

    public int getCount() {
        synchronized (this) {
            // Before any item is added, the adapter reports zero rows.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }
    }

    public Object getItem(int position) {
        synchronized (this) {
            // Negative or out-of-range positions give null rather than throwing.
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }
    }

    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        synchronized (this) {
            if (items == null || position < 0 || position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }
    }

    public void addItem(View view) {
        synchronized (this) {
            if (items == null) {
                items = new ArrayList<View>();
            }
            items.add(view);
        }
    }
}
