/*
 * Binds a list of app maps with keys "pkg", "icon" and "title" to cells inflated from adapter_app.
 * The constructor first removes from the given list each entry whose "pkg" matches a package from
 * IndexActivityBackup.getServerApps(), so the caller's own list changes in place. getCount adds
 * one extra cell when isJia is true; getView draws that extra cell as an add tile when isTianJia
 * is true and as a blank cell otherwise. In isTianJia mode the "com.dalvino" entry can get a count
 * badge built in code from stored preferences, and the holder keeps a reference to it so that a
 * reused view drops it before the next bind.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.Theme;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 桌面程序列表适配器
 */
public class DialogAppAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, Object>> fApps;
    /**
     * Both flags are fixed at construction; isJia controls the cell count and isTianJia controls
     * how cells are drawn.
     */
    private boolean isTianJia, isJia;

    public DialogAppAdapter(Context context, ArrayList<HashMap<String, Object>> fApps, boolean isTianJia, boolean isJia) {
        this.context = context;
        this.fApps = fApps;
        this.isTianJia = isTianJia;
        this.isJia = isJia;

        //移除服务器下发的应用
        ArrayList<Theme.AppEntity> apps = IndexActivityBackup.getServerApps();
        if (apps != null) {
            for (Theme.AppEntity data : apps) {
                // For each server app only the first matching entry is removed before the break,
                // e.g. server [A] with fApps [A, B, A] leaves [B, A].
                Iterator<HashMap<String, Object>> it = fApps.iterator();
                while (it.hasNext()) {
                    HashMap<String, Object> hashMap = it.next();
                    if (data.packageName.equals(hashMap.get("pkg").toString())) {
                        it.remove();
                        break;
                    }
                }
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each bind applies a full-width cell whose height is scaled from 280.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(280));

        final ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_app, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setLayoutParams(param);
        // A reused view can still hold a badge from an earlier position; removing it first makes
        // sure only the qualifying entry shows one.
        if (holder.badge != null) {
            holder.rlIcon.removeView(holder.badge);
            holder.badge = null;
        }

        SharedPreferences sp = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);

        if (isTianJia) {//添加应用
            // Positions at or past the list size are reached only through the extra cell that
            // getCount adds when isJia is true.
            if (position >= fApps.size()) {
                holder.imgIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.imgIcon.setImageResource(R.drawable.ic_dialog_add);
                holder.tvName.setText("添加应用");
            } else {
                holder.imgIcon.setImageDrawable((Drawable) fApps.get(position).get("icon"));
                holder.tvName.setText(fApps.get(position).get("title").toString());
                // The badge needs all three: package "com.dalvino", "db_update" in "general_file"
                // true (true when absent), and a stored "update_app_count" above zero.
                if (fApps.get(position).get("pkg").equals("com.dalvino") &&
                        sp.getBoolean("db_update", true)) {
                    if ( SpUtil.getInt(SpUtil.SpName.DATA,"update_app_count",0) > 0) {
                        // A 35 by 35 scaled box, offset 210 across and 25 down, stacks the update
                        // icon under the count text, which is centred in it.
                        RelativeLayout layout = new RelativeLayout(context);
                        RelativeLayout.LayoutParams paramss = new RelativeLayout.LayoutParams(Axis.scaleX(35), Axis.scaleY(35));
                        paramss.setMargins(Axis.scaleX(210),Axis.scaleY(25),0,0);
                        layout.setLayoutParams(paramss);
                        ImageView img = new ImageView(context);
                        img.setBackgroundResource(R.drawable.icon_update);
                        img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                        TextView num = new TextView(context);
                        num.setTextColor(Color.WHITE);
                        num.setTextSize(DensityUtil.scaleSize(20));
                        num.setMaxLines(1);
                        RelativeLayout.LayoutParams numParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        numParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        num.setLayoutParams(numParam);
                        num.setText("" + SpUtil.getInt(SpUtil.SpName.DATA,"update_app_count",0));
                        layout.addView(img);
                        layout.addView(num);
                        holder.rlIcon.addView(layout);
                        // Recorded so the removal at the top of the next bind can take it off
                        // again.
                        holder.badge = layout;
                    }
                }
            }
        } else {
            // Outside isTianJia mode the extra cell has no icon and an empty name.
            if (position < fApps.size()) {
                holder.imgIcon.setImageDrawable((Drawable) fApps.get(position).get("icon"));
                holder.tvName.setText(fApps.get(position).get("title").toString());
            } else {
                holder.imgIcon.setImageDrawable(null);
                holder.tvName.setText("");
            }
        }

        //及时调用垃圾回收
        System.gc();

        return convertView;
    }

    @Override
    public final int getCount() {
        // E.g. 6 apps give 7 cells when isJia is true and 6 when it is false.
        return isJia ? fApps.size() + 1 : fApps.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the app map itself; position must be below the list size.
        return fApps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one inflated cell plus the badge currently attached to rlIcon, or null
     * when there is none.
     */
    private class ViewHolder {
        private RelativeLayout rlIcon;
        private ImageView imgIcon;// 程序图标
        private TextView tvName;// 程序名称
        private View badge;


        /**
         * Overrides the inflated layout with scaled sizes: the icon area is 184 high, the icon is
         * 144 square, centred 40 down, and the name sits 24 below the icon area at text size 30.
         */
        public ViewHolder(View root) {
            // 布局
            rlIcon = (RelativeLayout) root.findViewById(R.id.rl_icon);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(184));
            rlIcon.setLayoutParams(rlParam);
            //图标
            imgIcon = (ImageView) root.findViewById(R.id.img_icon);
            RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(Axis.scaleX(144), Axis.scaleY(144));
            imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgParam.setMargins(0, Axis.scaleY(40), 0, 0);
            imgIcon.setLayoutParams(imgParam);
            //名称
            tvName = (TextView) root.findViewById(R.id.tv_name);
            tvName.setTextSize(DensityUtil.scaleSize(30));
            RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvParam.addRule(RelativeLayout.BELOW, R.id.rl_icon);
            tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvParam.setMargins(0, Axis.scaleY(24), 0, 0);
            tvName.setLayoutParams(tvParam);
        }
    }

}
