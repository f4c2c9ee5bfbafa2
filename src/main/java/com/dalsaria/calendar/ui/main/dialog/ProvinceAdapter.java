/*
 * Backs each picker column with a list of string-keyed maps, drawing one item_province row per map
 * and showing only its "name" value. The list is held by reference: getProvinceArray returns that
 * same list, so a selected position maps straight back to its entry, and setData only swaps the
 * reference, leaving the caller to call notifyDataSetChanged.
 */
package com.dalsaria.calendar.ui.main.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ProvinceViewHolder> {

    private ArrayList<HashMap<String, Object>> mProvinceArray;

    public ArrayList<HashMap<String, Object>> getProvinceArray() {
        return mProvinceArray;
    }

    public ProvinceAdapter(ArrayList<HashMap<String,Object>> provinceArray) {
        mProvinceArray = provinceArray;
    }

    @Override
    public ProvinceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false));
    }

    @Override
    public void onBindViewHolder(ProvinceViewHolder holder, int position) {
        // Every map must hold a non-null "name", since toString is called on it.
        HashMap<String, Object> hashMap = mProvinceArray.get(position);
        holder.mName.setText(hashMap.get("name").toString());
    }

    @Override
    public int getItemCount() {
        // A null list, as passed to the constructor by the picker, counts as empty.
        return mProvinceArray != null ? mProvinceArray.size() : 0;
    }

    public void setData(ArrayList<HashMap<String,Object>> cityArrayTemp) {
        mProvinceArray=cityArrayTemp;
    }

    public class ProvinceViewHolder extends RecyclerView.ViewHolder {
        public final XTextView mName;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            mName = (XTextView) itemView.findViewById(R.id.item_province_name);
        }
    }
}
