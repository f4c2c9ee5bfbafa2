/*
 * Shows a mixed grid of apps and folders from maps, treating an entry with an empty "pkg" as a
 * folder and any other as an app. The two kinds inflate separate layouts and fill separate holder
 * fields, and getViewTypeCount returns 2 so the list only hands back a recycled view of the same
 * kind. A folder cell draws up to nine member icons in a 3 by 3 grid, rebuilt on every bind. The
 * member list for position 0 is built once from the installed system packages and kept in
 * sysAppList, while other positions ask IndexActivityBackup.loadWenJianJia.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对话框中应用与文件夹列表的适配器
 */

public class KenWeiDialogAdapter extends BaseAdapter {

    /**
     * These values are also view-type indices, so they must stay within 0 to getViewTypeCount() −
     * 1.
     */
    public final int TYPE_FOLDER = 0;
    public final int TYPE_APP = 1;


    private Context context;
    /**
     * Filled on the first folder bind at position 0; nothing in this class resets it, so later
     * binds reuse the same list.
     */
    private ArrayList<HashMap<String, Object>> sysAppList;
    /**
     * {
     * appName:
     * pkg
     * icon;
     * }
     */
    private List<HashMap<String, Object>> dataList;

    /**
     * Each map is read for "pkg", "appName" and, for apps, "icon".
     */
    public KenWeiDialogAdapter(Context context, List<HashMap<String, Object>> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * 更新数据
     *
     */
    public void updateData(List<HashMap<String, Object>> dataList) {
        // Stores the new list reference and triggers a rebind; the cached sysAppList is kept.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // getItemViewType already reads this entry, so position must be below the list size.
        HashMap<String, Object> data = dataList.get(position);

        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(280));

        final ViewHolder holder;
        if (null == convertView) {
            if (type == TYPE_APP) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_app, parent, false);
            } else if (type == TYPE_FOLDER) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_dialog_folder, parent, false);
            }
            // The holder looks up only the views of its own kind; the other kind's fields stay
            // null.
            holder = new ViewHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setLayoutParams(param);


        if (type == TYPE_APP) {
            Drawable icon = (Drawable) data.get("icon");
            // A null icon leaves whatever drawable the image view already holds.
            if (icon != null) {
                holder.imgAppIcon.setImageDrawable(icon);
            }
            holder.tvAppName.setText(data.get("appName").toString());

        } else if (type == TYPE_FOLDER) {
            holder.tvFolderName.setText(data.get("appName").toString());
            // Each bind fetches the member list again and redraws the folder's icons from it.
            addIconIntoFolder(holder.rlFolder, getFolderAppList(position));
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Decided by TextUtil.isEmpty on the "pkg" value, so an entry gives TYPE_FOLDER (0) only when
     * that check holds and TYPE_APP (1) otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        //有packageName的就是app
        return TextUtil.isEmpty(dataList.get(position).get("pkg").toString()) ? TYPE_FOLDER : TYPE_APP;
    }


    /**
     * Position 0 is always the system folder; other positions load through
     * IndexActivityBackup.loadWenJianJia.
     */
    private List<HashMap<String, Object>> getFolderAppList(int position) {
        ArrayList<HashMap<String, Object>> appList = new ArrayList<>();

        if (position == 0) {//系统文件夹
            PackageManager packageManager = context.getPackageManager();

            // The package scan runs only once; later binds at position 0 return the same cached
            // list.
            if (sysAppList == null) {
                sysAppList = new ArrayList<>();
                List<PackageInfo> packs = PackageUtil.getInstalledPackages(PackageUtil.PackageType.SYSTEM_APP);
                for (PackageInfo p : packs) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("pkg", p.packageName);
                    // Members keep "pkg", "icon" and "title"; addIconIntoFolder reads only "icon".
                    map.put("icon", p.applicationInfo.loadIcon(packageManager));
                    map.put("title", p.applicationInfo.loadLabel(packageManager));
                    sysAppList.add(map);
                }
            }

            return sysAppList;

        } else {
            return IndexActivityBackup.loadWenJianJia(context, position, false);
        }
    }

    private void addIconIntoFolder(RelativeLayout rlFolder, List<HashMap<String, Object>> folderList) {
        // A recycled folder view still holds the previous icons, so they are cleared first.
        rlFolder.removeAllViews();
        //按3x3网格排列icon
        int x = 0, y = 0;
        // Column and row offsets step by 45 from 9, e.g. i = 4 gives x 54 and y 54 (the centre), i
        // = 8 gives 99 and 99; entries beyond the ninth are not drawn.
        for (int i = 0; i < folderList.size() && i < 9; i++) {//最多创建9个icon

            if (i % 3 == 0) x = 9;
            if (i % 3 == 1) x = 54;
            if (i % 3 == 2) x = 99;
            if (i <= 2) y = 9;
            if (i > 2 && i <= 5) y = 54;
            if (i > 5) y = 99;

            ImageView iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setImageDrawable((Drawable) folderList.get(i).get("icon"));
            // Each icon gets the same 36 by 36 size arguments at its grid offset and stretches to
            // fill it with FIT_XY.
            iconView.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 36, 36));

            rlFolder.addView(iconView);
        }
    }

    private class ViewHolder {
        private ImageView imgAppIcon;// 程序图标
        private TextView tvAppName;// 程序名称
        private RelativeLayout rlFolder;
        private TextView tvFolderName;

        /**
         * Type selects which pair of views is looked up and resized: a 144 square icon or folder
         * area centred 40 down, with the name 24 below it at text size 30.
         */
        public ViewHolder(View root, int type) {
            // app
            if (type == TYPE_APP) {
                //图标
                imgAppIcon = (ImageView) root.findViewById(R.id.img_app_icon);
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(Axis.scaleX(144), Axis.scaleY(144));
                imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imgParam.setMargins(0, Axis.scaleY(40), 0, 0);
                imgAppIcon.setLayoutParams(imgParam);
                //名称
                tvAppName = (TextView) root.findViewById(R.id.tv_app_name);
                tvAppName.setTextSize(DensityUtil.scaleSize(30));//字号
                RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvParam.addRule(RelativeLayout.BELOW, R.id.img_app_icon);
                tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParam.setMargins(0, Axis.scaleY(24), 0, 0);
                tvAppName.setLayoutParams(tvParam);
            } else if (type == TYPE_FOLDER) {
                rlFolder = (RelativeLayout) root.findViewById(R.id.rl_folder);
                RelativeLayout.LayoutParams rlFolderParam = new RelativeLayout.LayoutParams(Axis.scaleX(144), Axis.scaleY(144));
                rlFolderParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rlFolderParam.setMargins(0, Axis.scaleY(40), 0, 0);
                rlFolder.setLayoutParams(rlFolderParam);
                //名称
                tvFolderName = (TextView) root.findViewById(R.id.tv_folder_name);
                tvFolderName.setTextSize(DensityUtil.scaleSize(30));//字号
                RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tvParam.addRule(RelativeLayout.BELOW, R.id.rl_folder);
                tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParam.setMargins(0, Axis.scaleY(24), 0, 0);
                tvFolderName.setLayoutParams(tvParam);
            }
        }
    }

}
