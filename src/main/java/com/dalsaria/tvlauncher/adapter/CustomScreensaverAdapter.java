/*
 * Supplies grid cells for a screensaver picture list in which three fixed action tiles come before
 * the picture files. getCount adds three to the file count, and getView maps positions 0 to 2 to
 * built-in drawables and each later position n to file n − 3, which Glide loads without disk
 * caching. Every cell is a RelativeLayout built in code by ViewHolder and reused through the view
 * tag. The SharedPreferences file "data" is read on each bind: "upan_path" picks one of two
 * drawables for tile 2, and a key equal to a picture's file name decides whether its corner mark
 * shows.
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

public class CustomScreensaverAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced as a whole by updateData; getDatas hands back this same list reference.
     */
    ArrayList<File> data = new ArrayList<>();

    public CustomScreensaverAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新数据
     *
     */
    public void updateData(ArrayList<File> data) {
        // Only the reference is stored, so the adapter reads the caller's list, and
        // notifyDataSetChanged makes the grid rebind against it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Three fixed tiles plus one cell per file, e.g. 5 files give 8 cells; an empty list still
        // gives the 3 tiles.
        return data.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a File; the file for cell n is getDatas().get(n −
        // 3).
        return position;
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
        String upanPath = sp.getString("upan_path", null);

        // Cancels any Glide request still bound to this recycled image view, so a picture load
        // that finishes later cannot overwrite a fixed tile's drawable.
        Glide.clear(holder.img);
        if (position == 0) {
            holder.img.setImageResource(R.drawable.ic_wechat);//微信上传
            // Recycled views may come from a marked picture cell, so each fixed tile resets the
            // corner mark.
            holder.imgSubscript.setBackgroundResource (0);
        } else if (position == 1) {
            holder.img.setImageResource(R.drawable.set_bizhi_kuaichuan);//快传
            holder.imgSubscript.setBackgroundResource (0);

        } else if (position == 2) {
            holder.imgSubscript.setBackgroundResource (0);
            // A stored "upan_path" selects the normal drawable; a missing key (null) selects the
            // alternate one.
            if (upanPath != null) {
                holder.img.setImageResource(R.drawable.set_bizhi_upan);//读取u盘
            } else {
                holder.img.setImageResource(R.drawable.set_bizhi_upan_hui);//读取u盘
            }


        } else if (position > 2) {
            // 加载本地图片
            File file = new File(data.get(position - 3).getPath());
            // Position 4, for example, shows data index 1.
            if (file.exists()) {
                Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img);
            } else {
                holder.img.setImageDrawable(null);
            }
            String fileNamePath = data.get(position - 3).getPath();
            // Keeps the text after the last '/', e.g. "/sdcard/pic/b.jpg" gives "b.jpg"; a path
            // with no '/' gives -1 + 1 = 0 and so the whole path.
            String fileName = fileNamePath.substring(fileNamePath.lastIndexOf('/')
                    + 1);
            // The mark shows when the value stored under the file-name key ends with that name, so
            // both "b.jpg" and "/any/dir/b.jpg" count.
            if (sp.getString(fileName, "").endsWith(fileName)) {
                holder.imgSubscript.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
            } else {
                holder.imgSubscript.setBackgroundResource (0);
            }
        }

        return convertView;
    }


    @SuppressWarnings("SameParameterValue")
    public class ViewHolder {
        public final ImageView img;
        public final ImageView imgSubscript;

        /**
         * Builds a stack of layers: the root gets list-cell params scaled from 530 by 332, then a
         * rounded container, a black rounded background, the picture and the corner mark are
         * centred with the same 454 and 256 arguments, and because later children draw on top, the
         * mark covers the picture.
         */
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

    public ArrayList<File> getDatas() {
        return data;
    }
}
