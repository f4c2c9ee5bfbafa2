/*
 * Turns a list of folder entries into rows of icon and title. The constructor copies each entry
 * into an internal list and fills an empty title from a string-array resource by index. The
 * adapter methods then serve that copy, not the list passed in. Each row picks one of two layouts
 * from the screen density and the device model, both read when the row is drawn.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"ViewHolder", "InflateParams"})
public class WenJianJiaAdapter extends BaseAdapter {
    private int[] icons = {R.drawable.icon_xitongyingyong, R.drawable.icon_zhibo, R.drawable.icon_dianbo, R.drawable.icon_youxi
            , R.drawable.icon_shiyonggongju, R.drawable.icon_weifenlei};

    // Default folder titles, matched to the incoming entries by index: entry i takes element i
    // when its own text is empty.
    private final String[] folderTitleArray;

    private LayoutInflater mInflater;
    private Context context;
    // The list actually shown, built once by init, so later changes to the constructor's list do
    // not appear here.
    private ArrayList<HashMap<String, Object>> WenJianJiaList = new ArrayList<>();
    ArrayList<HashMap<String, Object>> WenJianJiaS = new ArrayList<>();


    public WenJianJiaAdapter(Context context, ArrayList<HashMap<String, Object>> WenJianJiaS) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.WenJianJiaS = WenJianJiaS;
        folderTitleArray = context.getResources().getStringArray(R.array.folder_title);
        init();
    }

    private void init() {
        HashMap<String, Object> WenJianJiaMap = new HashMap<>();
        for (int i = 0; i < WenJianJiaS.size(); i++) {
            WenJianJiaMap = new HashMap<>();
            WenJianJiaMap.put("icon", WenJianJiaS.get(i).get("icon"));
            // Only an exactly empty text takes the default; a null or missing text is copied as it
            // is and later drawn blank. Example: with six titles, entry 2 with empty text gets
            // title 2, while entry 7 with empty text gets no text key at all.
            if ("".equals(WenJianJiaS.get(i).get("text"))) {
                if (i < folderTitleArray.length) {
                    WenJianJiaMap.put("text", folderTitleArray[i]);
                }
            } else {
                WenJianJiaMap.put("text", WenJianJiaS.get(i).get("text"));
            }
            WenJianJiaList.add(WenJianJiaMap);
        }
    }

    public ArrayList<HashMap<String, Object>> getDatas() {
        return WenJianJiaList;
    }

    // The Context must be an Activity, since the display metrics come from its window manager. A
    // densityDpi above 240 (e.g. 320), or a model name holding one of the listed substrings,
    // selects the larger layout; exactly 240 does not.
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 213 / 240）
        Build build = new Build();
        String model = build.MODEL;
        if (densityDpi > 240 || model.contains("MiBOX") || model.contains("M321") || model.contains("MiTV") || model.contains("M330")) {
            convertView = mInflater.inflate(R.layout.list_wenjianjia_hdpi, null);
        } else {
            convertView = mInflater.inflate(R.layout.list_wenjianjia, null);
        }
        holder.img = (ImageView) convertView.findViewById(R.id.icon);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        // The icon value must be an Integer drawable resource id, which the cast unboxes.
        holder.img.setImageResource((int) WenJianJiaList.get(position).get("icon"));
        Object text = WenJianJiaList.get(position).get("text");
        holder.text.setText(text == null ? "" : text.toString());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView text;

    }

    @Override
    public final int getCount() {
        return WenJianJiaList.size();
    }

    @Override
    public final Object getItem(int position) {
        return WenJianJiaList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

}
