/*
 * Backs a launcher home grid as a BaseAdapter whose cells are, in order, an optional
 * recommended-apps tile, folder tiles, app tiles from mApps, and trailing tiles for the system
 * desktop, a system-apps preview folder and a U盘 tile. getCount decides from SharedPreferences
 * which optional tiles exist and stores the recommend switch in cu.isopenRecomapp, which getView
 * then reads to pick one of two position mappings, so the count must be taken before cells are
 * bound. getView inflates every cell from scratch and fills folder previews through setWenJianJia
 * and the system-app preview from sApps. sApps is built in the constructor and rebuilt by
 * datachange, while setList swaps the app and folder lists without refreshing the grid.
 */
package com.dalsaria.tvlauncher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewHolder and InflateParams lint warnings are suppressed because getView inflates a new row on
 * every call with a null parent and never stores a holder as a tag.
 */
@SuppressLint({"ViewHolder", "InflateParams"})
public class AppsAdapter extends BaseAdapter {
    // Loaded once from the folder_title string array and passed into setWenJianJia, which takes
    // folder labels from the "wenjianjia" preferences instead.
    private final String[] folderTitleArray;//文件夹名字数组
    private LayoutInflater mInflater;//获取视图
    // App tiles. getView maps a grid position to an index here by subtracting cu.WenJianJiaNum, or
    // cu.WenJianJiaNum - 1 when the recommend tile is off.
    private List<myPackage> mApps; // 用到的包信息
    // Folder members, one map per app. setWenJianJia reads the "wenjianjia" key, parsed as an int
    // folder index, and the "icon" key, cast to a Drawable.
    private ArrayList<HashMap<String, Object>> fApps;// file文件夹
    private Context context;
    // "general_file" preferences hold the app_recommend, go_back and db_update switches. Each is
    // read afresh on every getCount and getView call, so changes apply on the next redraw.
    private final SharedPreferences spGeneral;
    // "data" preferences; mUpanList_num > 0 adds the U盘 tile.
    private final SharedPreferences dataSp;
    // Packages shown in the system-apps preview: the PackageUtil system list plus every installed
    // package whose FOLDER preference equals 9999. At most the first 9 are drawn.
    private List<PackageInfo> sApps;
    // Column count of the 3x3 preview grids; i % col picks the column offset 11, 57 or 103.
    private int col = 3;
    // Rebuilt on each setWenJianJia call with the icons of the folder being drawn, so it only
    // holds the most recently bound folder.
    ArrayList<HashMap<String, Object>> wenjianjiaList;

    // Keeps the caller's lists and fills sApps straight away, so the first getView can draw the
    // system-app preview before datachange has ever run.
    public AppsAdapter(Context context, List<myPackage> mApps, ArrayList<HashMap<String, Object>> fApps) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mApps = mApps;
        this.fApps = fApps;
        folderTitleArray = context.getResources().getStringArray(R.array.folder_title);
        dataSp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        spGeneral = context.getSharedPreferences("general_file", Context.MODE_PRIVATE);
        sApps = PackageUtil.getInstalledPackages(PackageUtil.PackageType.SYSTEM_APP);
        // Scans every installed package; flags 0 asks for no extra package detail, and only
        // packageName is needed for the preference lookup.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int x = 0; x < packageInfos.size(); x++) {
            PackageInfo packageInfo = packageInfos.get(x);
            // A package with no FOLDER entry reads as 0 and is left out.
            if (SpUtil.getInt(SpUtil.SpName.FOLDER, packageInfo.packageName, 0) == 9999) {
                sApps.add(packageInfo);
            }
        }

    }

    // Rebuilds sApps the same way the constructor does and then asks the grid to redraw, so the
    // system-app preview reflects newly installed or reassigned packages.
    public void datachange() {
        // The old list is emptied before the reference is replaced by a freshly fetched one.
        if (sApps != null && sApps.size() > 0) {
            sApps.clear();
        }
        sApps = PackageUtil.getInstalledPackages(PackageUtil.PackageType.SYSTEM_APP);
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int x = 0; x < packageInfos.size(); x++) {
            PackageInfo packageInfo = packageInfos.get(x);
            if (SpUtil.getInt(SpUtil.SpName.FOLDER, packageInfo.packageName, 0) == 9999) {
                sApps.add(packageInfo);
            }
        }
        notifyDataSetChanged();
    }

    // Groups the views of one inflated cell. getView builds a new one per call and never reuses
    // it.
    public final class ViewHolder {

        public RelativeLayout r_img, folder, re_wai_out;
        public ImageView img;
        public TextView text;
    }

    // Counts cells as mApps plus cu.WenJianJiaNum, plus one each for the recommend tile, the
    // system desktop tile when go_back is false, and the U盘 tile. Example: 10 apps,
    // cu.WenJianJiaNum 2, recommend on, go_back true and no drive give 12 + 1 = 13.
    @Override
    public final int getCount() {
        boolean flag = false;
        int wei = 0;
        int size = mApps.size() + cu.WenJianJiaNum;
        if (!flag) {
            // Side effect: cu.isopenRecomapp is written here and read by getView to choose its
            // position mapping, so getView depends on getCount having run since the last
            // preference change.
            if (spGeneral.getBoolean("app_recommend", true)) {
                wei++;
                cu.isopenRecomapp = true;
            } else cu.isopenRecomapp = false;
        } else cu.isopenRecomapp = false;
        // go_back false means the extra system desktop tile is shown; getView stores the same
        // inversion in cu.isShowXt.
        if (!spGeneral.getBoolean("go_back", true)) {
            wei++;
        }
        // A stored drive count above zero adds one trailing U盘 tile.
        if (dataSp.getInt("mUpanList_num", 0) > 0) {
            wei++;
        }
        return size + wei;
    }

    // Indexes mApps directly by grid position, without the offset getView subtracts for the
    // recommend and folder tiles.
    @Override
    public final Object getItem(int position) {

        return mApps.get(position);
    }


    // Positions are used as ids, so ids are not stable when tiles shift.
    @Override
    public final long getItemId(int position) {
        return position;
    }

    // Binds a cell by position. With recommend on, position 0 is the recommend tile, then folders,
    // apps, and the trailing tiles. With it off, every mapping shifts down by one. Any exception
    // is caught and the partly filled cell is returned.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = new ViewHolder();
            // Inflating anew instead of reusing convertView means badges and preview icons added
            // with addView never pile up on a recycled cell.
            convertView = mInflater.inflate(R.layout.item_main_hdpi, null);
            holder.img = convertView.findViewById(R.id.img);
            holder.text = convertView.findViewById(R.id.text);
            holder.r_img = convertView.findViewById(R.id.r_img);
            holder.folder = convertView.findViewById(R.id.folder);
            holder.re_wai_out = convertView.findViewById(R.id.re_wai_out);
            // Sizes come through UIFactory in design units: a 340x356 cell, a 154x154 icon box 72
            // down, and the label 253 down.
            holder.re_wai_out.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 340, 356, false));
            RelativeLayout.LayoutParams rlIconParams = UIFactory.createRelativeLayoutParams(0, 72, 154, 154, false);
            rlIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.r_img.setLayoutParams(rlIconParams);
            holder.img.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false));
            holder.folder.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false));
            RelativeLayout.LayoutParams tvNameParams = UIFactory.createRelativeLayoutParams(0, 253, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            tvNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.text.setLayoutParams(tvNameParams);
            holder.text.setTextSize(DensityUtil.scaleSize(30));
            // "wenjianjia" preferences hold "size", the position bound for folder tiles, and the
            // folder names read in setWenJianJia.
            SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
            // go_back false turns on the extra system desktop tile; this flag selects what the
            // trailing positions show.
            cu.isShowXt = !spGeneral.getBoolean("go_back", true);
            // Display metrics are only used to convert the badge text size; the cast requires the
            // context to be an Activity, or the catch below returns the cell with only its layout
            // set.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // cu.isopenRecomapp was set by the latest getCount call.
            if (cu.isopenRecomapp) {
                if (position == 0) {
                    holder.img.setImageResource(R.drawable.ic_recommend_app);
                    holder.text.setText("必备应用");
                } else {
                    // With the recommend tile at 0, folder tiles take positions 1 up to "size" -
                    // 1, and the position is passed unchanged as the folder index.
                    if (position < sp1.getInt("size", 1)) {
                        setWenJianJia(holder, folderTitleArray, position);
                    } else {
                        if (position < mApps.size() + cu.WenJianJiaNum) {   //   显示的APP的范围
                            // Example: cu.WenJianJiaNum 2 and position 5 give mApps index 3. A
                            // negative result is clamped to the first app.
                            int location = position - cu.WenJianJiaNum;
                            if (location < 0) {
                                location = 0;
                            }
                            holder.img.setImageDrawable(mApps.get(location).getIcon());
                            holder.text.setText(mApps.get(location).getLabel());
                            String packageName = mApps.get(location).getPkg();
                            // A badge with the pending update count is drawn only on the two
                            // listed packages, only while db_update is on and the stored count is
                            // positive.
                            if ((packageName.equals("com.dbznds.store") || packageName.equals("com.dalvino")) && spGeneral.getBoolean("db_update", true)) {
                                if (SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) > 0) {
                                    RelativeLayout dotLayout = new RelativeLayout(context);
                                    // The badge sits at 224,58 inside the outer cell, over the
                                    // icon's upper right corner.
                                    dotLayout.setLayoutParams(UIFactory.createRelativeLayoutParams(224, 58, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    holder.re_wai_out.addView(dotLayout);
                                    ImageView im = new ImageView(context);
                                    im.setBackgroundResource(R.drawable.icon_update);
                                    im.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 35, 35));
                                    dotLayout.addView(im);
                                    TextView num = new TextView(context);
                                    num.setTextColor(Color.WHITE);
                                    num.setTextSize(DensityUtil.scaleSize(20));
                                    num.setMaxLines(1);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    num.setLayoutParams(params);
                                    // When cu.dbmarket_num is set, the shown number is one less
                                    // than the stored update_app_count, so a stored 3 shows 2.
                                    if (cu.dbmarket_num) {
                                        num.setText(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) - 1 + "");
                                    } else {
                                        num.setText(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) + "");
                                    }
                                    dotLayout.addView(num);
                                }
                            } else if (mApps.get(location).getPkg().equals("com.dbznds.store") && spGeneral.getBoolean("db_update", true)) {
                                if (SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) > 0) {
                                    RelativeLayout layout = new RelativeLayout(context);
                                    RelativeLayout.LayoutParams layoutParams = UIFactory.createRelativeLayoutParams(140, 0, 40, 40, false);

                                    layout.setLayoutParams(layoutParams);
                                    layout.setGravity(Gravity.CENTER);
                                    final ImageView im = new ImageView(context);
                                    im.setBackgroundResource(R.drawable.icon_update);
                                    final TextView num = new TextView(context);
                                    num.setTextColor(Color.parseColor("#ffffff"));
                                    num.setTextSize(Axis.scaleY(25) / dm.scaledDensity);
                                    num.setGravity(Gravity.CENTER);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    num.setLayoutParams(params);
                                    layout.addView(im);
                                    layout.addView(num);
                                    holder.r_img.addView(layout);
                                    try {
                                        holder.img.setX(20);
                                    } catch (NoSuchMethodError e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (position == mApps.size() + cu.WenJianJiaNum) {
                            // Position mApps.size() + cu.WenJianJiaNum shows the system desktop
                            // tile when go_back is off, otherwise the system-apps preview.
                            if (cu.isShowXt) {
                                holder.img.setImageResource(R.drawable.ic_app_list_system);
                                holder.text.setText("系统桌面");
                            } else {
                                holder.text.setText("系统应用");
                                int x = 0, y = 0;
                                // Draws up to 9 icons in a 3x3 grid at offsets 11, 57 and 103.
                                // Example: i = 4 gives column 1 and row 1, so x = 57 and y = 57; i
                                // = 7 gives x = 57 and y = 103.
                                for (int i = 0; i < sApps.size() && i < 9; i++) {
                                    if (i % col == 0)
                                        x = 11;
                                    if (i % col == 1)
                                        x = 57;
                                    if (i % col == 2)
                                        x = 103;
                                    if (i <= 2)
                                        y = 11;
                                    if (i > 2 && i <= 5)
                                        y = 57;
                                    if (i > 5)
                                        y = 103;
                                    PackageInfo info = sApps.get(i);
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                                    icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
                                    icon.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 39, 39, false));
                                    holder.folder.addView(icon);
                                    // The folder background is only set inside the loop, so an
                                    // empty sApps leaves a labelled tile with no background.
                                    holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
                                }
                            }
                        } else if (position == mApps.size() + cu.WenJianJiaNum + 1) {
                            // One past that, the system-apps preview appears only when the desktop
                            // tile took the previous slot; otherwise this is the U盘 tile.
                            if (cu.isShowXt) {
                                showSystemApp(holder);
                            } else {
                                if (dataSp.getInt("mUpanList_num", 0) > 0) {
                                    holder.img.setImageResource(R.drawable.zhuomian_upan);
                                    holder.text.setText("U盘");
                                }
                            }
                        } else if (position == mApps.size() + cu.WenJianJiaNum + 2) {
                            // The U盘 tile falls this far back only when both the recommend tile
                            // and the desktop tile are present.
                            if (dataSp.getInt("mUpanList_num", 0) > 0) {
                                if (cu.isShowXt) {
                                    holder.img.setImageResource(R.drawable.zhuomian_upan);
                                    holder.text.setText("U盘");
                                }
                            }
                        }
                    }
                }
            } else {
                // Without the recommend tile, folders start at position 0, so the bound drops by
                // one and the folder index is position + 1. Example: position 0 draws folder 1.
                if (position < sp1.getInt("size", 1) - 1) {
                    setWenJianJia(holder, folderTitleArray, position + 1);
                } else
                    if (position < mApps.size() + (cu.WenJianJiaNum - 1)) {  //                 显示的APP的范围
                        int location = position - (cu.WenJianJiaNum - 1);
                        if (location < 0) {
                            location = 0;
                        }
                        // This branch adds its own upper-bound check before reading mApps.
                        if (location < mApps.size()) {
                            holder.img.setImageDrawable(mApps.get(location).getIcon());
                            holder.text.setText(mApps.get(location).getLabel());
                            String packageName = mApps.get(location).getPkg();
                            if ((packageName.equals("com.dbznds.store") || packageName.equals("com.dalvino")) && spGeneral.getBoolean("db_update", true)) {
                                if (SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) > 0) {
                                    RelativeLayout dotLayout = new RelativeLayout(context);
                                    dotLayout.setLayoutParams(UIFactory.createRelativeLayoutParams(224, 58, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    holder.re_wai_out.addView(dotLayout);
                                    ImageView im = new ImageView(context);
                                    im.setBackgroundResource(R.drawable.icon_update);
                                    im.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 35, 35));
                                    dotLayout.addView(im);
                                    TextView num = new TextView(context);
                                    num.setTextColor(Color.WHITE);
                                    num.setTextSize(DensityUtil.scaleSize(20));
                                    num.setMaxLines(1);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    num.setLayoutParams(params);
                                    // Same count rule as the recommend branch: one less when
                                    // cu.dbmarket_num is set.
                                    if (cu.dbmarket_num) {
                                        num.setText(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) - 1 + "");
                                    } else {
                                        num.setText(SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) + "");
                                    }
                                    dotLayout.addView(num);
                                }
                            } else if (mApps.get(location).getPkg().equals("com.dbznds.store") && spGeneral.getBoolean("db_update", true)) {
                                if (SpUtil.getInt(SpUtil.SpName.DATA, "update_app_count", 0) > 0) {
                                    RelativeLayout layout = new RelativeLayout(context);
                                    RelativeLayout.LayoutParams layoutParams = UIFactory.createRelativeLayoutParams(140, 0, 40, 40, false);

                                    layout.setLayoutParams(layoutParams);
                                    layout.setGravity(Gravity.CENTER);
                                    final ImageView im = new ImageView(context);
                                    im.setBackgroundResource(R.drawable.icon_update);
                                    final TextView num = new TextView(context);
                                    num.setTextColor(Color.parseColor("#ffffff"));
                                    num.setTextSize(Axis.scaleY(25) / dm.scaledDensity);
                                    num.setGravity(Gravity.CENTER);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    num.setLayoutParams(params);
                                    layout.addView(im);
                                    layout.addView(num);
                                    holder.r_img.addView(layout);
                                    try {
                                        holder.img.setX(20);
                                    } catch (NoSuchMethodError e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if (position == mApps.size() + (cu.WenJianJiaNum - 1)) {
                        // Shifted by one from the recommend branch: this slot is the desktop tile,
                        // or the system-apps preview when go_back is on.
                        if (cu.isShowXt) {
                            holder.img.setImageResource(R.drawable.ic_app_list_system);
                            holder.text.setText("系统桌面");
                        } else {
                            // Same 3x3 preview as in the recommend branch, drawn from the first 9
                            // entries of sApps.
                            holder.text.setText("系统应用");
                            int x = 0, y = 0;
                            for (int i = 0; i < sApps.size() && i < 9; i++) {
                                if (i % col == 0)
                                    x = 11;
                                if (i % col == 1)
                                    x = 57;
                                if (i % col == 2)
                                    x = 103;
                                if (i <= 2)
                                    y = 11;
                                if (i > 2 && i <= 5)
                                    y = 57;
                                if (i > 5)
                                    y = 103;
                                PackageInfo info = sApps.get(i);
                                ImageView icon = new ImageView(context);
                                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                                icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
                                icon.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 39, 39, false));
                                holder.folder.addView(icon);
                                holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
                            }
                        }
                    } else if (position == mApps.size() + cu.WenJianJiaNum) {
                        // The system-apps preview moves here only when the desktop tile took the
                        // previous slot; otherwise this slot is the U盘 tile, or stays blank with
                        // no drive.
                        if (cu.isShowXt) {
                            holder.text.setText("系统应用");
                            int x = 0, y = 0;
                            for (int i = 0; i < sApps.size() && i < 9; i++) {
                                if (i % col == 0)
                                    x = 11;
                                if (i % col == 1)
                                    x = 57;
                                if (i % col == 2)
                                    x = 103;
                                if (i <= 2)
                                    y = 11;
                                if (i > 2 && i <= 5)
                                    y = 57;
                                if (i > 5)
                                    y = 103;
                                PackageInfo info = sApps.get(i);
                                ImageView icon = new ImageView(context);
                                icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
                                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                                icon.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 39, 39, false));
                                holder.folder.addView(icon);
                                holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
                            }
                        } else {
                            if (dataSp.getInt("mUpanList_num", 0) > 0) {
                                holder.img.setImageResource(R.drawable.zhuomian_upan);
                                holder.text.setText("U盘");
                            }
                        }
                    } else if (position == mApps.size() + cu.WenJianJiaNum + 1) {
                        // Last possible slot: the U盘 tile, only when the desktop tile pushed it
                        // back.
                        if (dataSp.getInt("mUpanList_num", 0) > 0) {
                            if (cu.isShowXt) {
                                holder.img.setImageResource(R.drawable.zhuomian_upan);
                                holder.text.setText("U盘");
                            }
                        }
                    }
            }
        } catch (Exception e) {
            // Errors during binding are only logged; the cell is still returned so the grid keeps
            // drawing.
            e.printStackTrace();
        }
        // Always the newly inflated view, never the convertView that was passed in.
        return convertView;
    }

    // Fills the system-apps preview: a label plus up to 9 icons from sApps in a 3x3 grid. It
    // matches the inline loops in getView, where i = 8 lands at x = 103, y = 103.
    private void showSystemApp(ViewHolder holder) {
        holder.text.setText("系统应用");
        int x = 0, y = 0;
        for (int i = 0; i < sApps.size() && i < 9; i++) {
            if (i % col == 0)
                x = 11;
            if (i % col == 1)
                x = 57;
            if (i % col == 2)
                x = 103;
            if (i <= 2)
                y = 11;
            if (i > 2 && i <= 5)
                y = 57;
            if (i > 5)
                y = 103;
            PackageInfo info = sApps.get(i);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setLayoutParams(UIFactory.createRelativeLayoutParams(x, y, 39, 39, false));
            holder.folder.addView(icon);
            holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
        }
    }

    // Draws one folder tile: its stored name and a 3x3 preview of member icons taken from fApps.
    // The title argument is not read. A non-numeric "wenjianjia" value throws
    // NumberFormatException, which getView catches.
    public void setWenJianJia(ViewHolder holder, String[] title, final int wenjianjia) {
        holder.img.setBackgroundResource(R.drawable.desktop_add_folder_bg);
        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
        // Names are stored 1-based, so folder index 1 reads "name2". The default label is used
        // when no name is saved.
        holder.text.setText(sp1.getString("name" + (wenjianjia + 1), "文件夹"));
        // With no folder members at all, the tile keeps only its background and name.
        if (fApps.size() >= 1) {
            wenjianjiaList = new ArrayList<>();
            for (int i = 0; i < fApps.size(); i++) {
                // Collects, in fApps order, the icons of the apps whose folder index matches this
                // tile.
                if (Integer.parseInt(fApps.get(i).get("wenjianjia").toString()) == wenjianjia) {           //找到该文件夹对应的
                    new HashMap<>();
                    HashMap<String, Object> wenjianjiaMap = new HashMap<>();
                    wenjianjiaMap.put("icon", fApps.get(i).get("icon"));
                    wenjianjiaList.add(wenjianjiaMap);
                }
            }
            // The preview is drawn only if at least one member matched, and then all 9 slots are
            // filled.
            if (wenjianjiaList.size() >= 1) {
                int p = 0;
                int j = 0, k = 0;
                // The outer loop picks the row offset k and the inner loop the column offset j, so
                // p walks row by row. Example: p = 5 is row 1, column 2, so j = 103 and k = 57.
                for (int i = 0; i < 3; i++) {
                    if (i % col == 0)
                        k = 11;
                    if (i % col == 1)
                        k = 57;
                    if (i % col == 2)
                        k = 103;
                    for (int x = 0; x < 3; x++) {
                        if (x == 0)
                            j = 11;
                        if (x == 1)
                            j = 57;
                        if (x == 2)
                            j = 103;
                        ImageView icon = new ImageView(context);
                        icon.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Slots past the last member get the menu_fen placeholder. Example: with 2
                        // members, slots 2 to 8 are placeholders.
                        if (wenjianjiaList.size() <= p) {
                            icon.setImageResource(R.drawable.menu_fen);
                        } else {
                            icon.setImageDrawable((Drawable) wenjianjiaList.get(p).get("icon"));
                        }
                        icon.setLayoutParams(UIFactory.createRelativeLayoutParams(j, k, 39, 39, false));
                        holder.folder.addView(icon);
                        p++;
                    }
                }
            }
        }
    }

    // Replaces the app and folder lists but does not call notifyDataSetChanged, so the grid keeps
    // its old cells until the caller refreshes it.
    public void setList(List<myPackage> myPackageInfos, ArrayList<HashMap<String, Object>> fApps) {
        // The swap is skipped entirely while the current mApps is null, whatever the new lists
        // hold.
        if (mApps != null) {
            this.mApps = myPackageInfos;
            this.fApps = fApps;
        }
    }
}
