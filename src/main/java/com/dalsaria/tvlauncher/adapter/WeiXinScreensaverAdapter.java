/*
 * Feeds a grid of screensaver images: a fixed settings tile at position 0, then one tile per image
 * file. Callers replace the file list through updateData, which triggers a redraw, and read it
 * back through getDatas. getView builds each tile in code through ViewHolder on first use, then
 * loads the image with Glide. It also derives a caption from the file name plus a stored prefix
 * and shows a corner badge depending on values in the "data" shared preferences.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.widget.RoundRelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class WeiXinScreensaverAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 1 before the first updateData; the list is held by reference,
     * not copied.
     */
    private ArrayList<File> data = new ArrayList<File>();
    private Context context;

    public WeiXinScreensaverAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and asks attached views to redraw; getDatas returns this same
     * list.
     */
    public void updateData(ArrayList<File> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot for the fixed first tile, so a position p above 0 maps to data index p -
        // 1.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = new RelativeLayout(context);
            viewHolder = new ViewHolder((RelativeLayout) convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SharedPreferences sp_c = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (position == 0) {
            // The fixed tile loads a drawable resource, hides the caption and clears the badge,
            // since a recycled view may still show them.
            Glide.with(context).load(R.drawable.pb_wechat_set).into(viewHolder.img);
            viewHolder.tvName.setVisibility(View.INVISIBLE);
            viewHolder.imgSubscript.setBackgroundResource(0);

        } else {
            // File images skip Glide's disk cache, so a file rewritten under the same path is read
            // again.
            Glide.with(context).load(data.get(position - 1)).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.img);
            // For a path ending in "abc&x.jpg", name_s is "abc&x.jpg", end is 3, name is "abc" and
            // msg_id_s is "abc&x"; without "&", name is the whole file name, extension included.
            String name_s = data.get(position - 1).getPath().substring(data.get(position - 1).getPath().lastIndexOf("/") + 1);
            int end = name_s.lastIndexOf("&");

            if (end == -1) {
                end = name_s.length();
            }

            String name = name_s.substring(0, end);
            String msg_id_s = name_s.substring(0, name_s.lastIndexOf("."));

            viewHolder.tvName.setVisibility(View.VISIBLE);
            // The caption is the preference stored under msg_id_s, or empty if absent, followed by
            // name.
            viewHolder.tvName.setText(sp_c.getString(msg_id_s, ""));
            viewHolder.tvName.append(name);

            // The badge shows only when the preference keyed by the full file name ends with that
            // same file name.
            if (sp_c.getString(name_s, "").endsWith(name_s)) {
                viewHolder.imgSubscript.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
            } else {
                viewHolder.imgSubscript.setBackgroundResource(0);
            }
        }
        return convertView;
    }

    public ArrayList<File> getDatas() {
        return data;
    }


    private class ViewHolder {

        public final ImageView img, imgSubscript;
        public final TextView tvName;

        public ViewHolder(RelativeLayout convertView) {
            // Each tile is 530 by 332 scaled units with a 454 by 256 rounded box centred in it;
            // the black background, the image and the badge are stacked in that box at the same
            // size, with later children drawn on top.
            AbsListView.LayoutParams convertParams = new AbsListView.LayoutParams(Axis.scaleX(530),
                    Axis.scaleY(332));
            convertView.setLayoutParams(convertParams);

            RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(context);
            roundRelativeLayout.setRadius(Axis.scaleTextSize(10));
            convertView.addView(roundRelativeLayout);
            UIFactory.setRelativeLayoutMargin(roundRelativeLayout, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});

            View viewBg = new View(context);

            roundRelativeLayout.addView(viewBg);

            UIFactory.setRelativeLayoutMargin(viewBg, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});
            viewBg.setBackgroundDrawable(BitmapUtil.getRoundDrawable(Color.BLACK, Axis.scaleTextSize(10),
                    Axis.scaleTextSize(10)));

            img = new ImageView(context);
            roundRelativeLayout.addView(img);
            UIFactory.setRelativeLayoutMargin(img, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});

            imgSubscript = new ImageView(context);
            roundRelativeLayout.addView(imgSubscript);
            UIFactory.setRelativeLayoutMargin(imgSubscript, 0, 0, 0, 0, 454, 256, new int[]{RelativeLayout.CENTER_IN_PARENT});


            // The caption sits at the tile's bottom with 50-unit side margins, on one line with an
            // endless marquee (repeat limit -1).
            tvName = new TextView(context);
            tvName.setSingleLine();
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(Color.WHITE);
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvName.setMarqueeRepeatLimit(-1);
            convertView.addView(tvName);
            UIFactory.setRelativeLayoutMargin(tvName, 50, 0, 50, 0, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
            tvName.setTextSize(DensityUtil.scaleSize(28));

        }
    }
}
