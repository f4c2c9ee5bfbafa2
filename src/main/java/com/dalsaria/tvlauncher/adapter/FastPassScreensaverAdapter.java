/*
 * Lists picture files for the screensaver grid after one leading upload tile, so getCount is the
 * file count plus one. getView loads the upload drawable at position 0 and file n − 1 at each
 * later position n, both through Glide, with disk caching off for files. A corner mark appears on
 * a picture whose file name is stored as both key and value in the "data" preferences file.
 * ViewHolder builds each cell in code and the view tag carries it for reuse.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.widget.RoundRelativeLayout;

import java.io.File;
import java.util.ArrayList;

/**
 * 快传壁纸列表适配器
 */

public class FastPassScreensaverAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced as a whole by updateData and returned as the same reference by getDatas.
     */
    private ArrayList<File> data = new ArrayList<>();

    public FastPassScreensaverAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新数据
     *
     */
    public void updateData(ArrayList<File> data) {
        // Stores the caller's list itself and asks the grid to rebind.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 获取data数据
     */

    public ArrayList<File> getDatas() {
        return data;
    }

    @Override
    public int getCount() {
        // E.g. 4 files give 5 cells; an empty list still shows the upload tile.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the file for cell n is getDatas().get(n − 1).
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = new RelativeLayout(context);
            holder = new ViewHolder((RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        if (position == 0) {
            // The upload drawable also goes through Glide, so this request replaces any file load
            // still pending on a recycled image view.
            Glide.with(context).load(R.drawable.bizhi_shangchuan).into(holder.img);//上传壁纸按钮
            holder.imgSubscript.setBackgroundResource (0);
        } else {
            Glide.with(context).load(data.get(position - 1)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img);
            String fileNamePath = data.get(position - 1).getPath();
            // Takes the text after the last '/', e.g. "/data/pics/a.png" gives "a.png".
            String fileName = fileNamePath.substring(fileNamePath.lastIndexOf('/') + 1);
            // Needs an exact match, e.g. value "a.png" under key "a.png"; a missing key yields ""
            // and clears the mark, as does any other value.
            if (sp.getString (fileName, "").equals(fileName)) {
                holder.imgSubscript.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
            }else{
                holder.imgSubscript.setBackgroundResource (0);
            }
        }

        return convertView;
    }


    @SuppressWarnings("SameParameterValue")
    private class ViewHolder {
        public final ImageView img;
        public final ImageView imgSubscript;

        public ViewHolder(RelativeLayout root) {
            //图层
            AbsListView.LayoutParams rlLP = new AbsListView.LayoutParams(Axis.scaleX(530), Axis.scaleY(332));
            root.setLayoutParams(rlLP);

            //圆角背景
            RoundRelativeLayout rr = new RoundRelativeLayout(context);
            rr.setRadius(Axis.scaleTextSize(10));
            root.addView(rr);
            UIFactory.setRelativeLayoutMargin(rr, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});

            View bg=new View(context);
            rr.addView(bg);
            UIFactory.setRelativeLayoutMargin(bg, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});
            bg.setBackgroundDrawable(BitmapUtil.getRoundDrawable(Color.BLACK,Axis.scaleTextSize(10),Axis.scaleTextSize(10)));
            //上传按钮
            img = new ImageView(context);
            rr.addView(img);
            UIFactory.setRelativeLayoutMargin(img, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});

            //角标
            imgSubscript = new ImageView(context);
            rr.addView(imgSubscript);
            UIFactory.setRelativeLayoutMargin(imgSubscript, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});


        }
    }
}
