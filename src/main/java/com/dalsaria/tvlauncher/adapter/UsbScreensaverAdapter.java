package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.RoundAngleImageView;
import com.dalsaria.www.cache.CacheMannager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * USB屏保Adapter
 */
public class UsbScreensaverAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so the grid shows no tiles until updateData is called. updateData keeps the
     * given reference, and a null list would make getCount throw.
     */
    private List<File> data = new ArrayList<>();

    public UsbScreensaverAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<File> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_bizhi_item, parent, false);
            AbsListView.LayoutParams convertParams = new AbsListView.LayoutParams(Axis.scaleX(530), Axis.scaleY(332));
            convertView.setLayoutParams(convertParams);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The preferences are looked up on every bind, so a badge change shows up the next time
        // the tile is drawn.
        SharedPreferences spG = context.getSharedPreferences("data", Context.MODE_PRIVATE);

        String imgPath= "file://"+data.get(position).getPath();

        CacheMannager.getInstance().loadImage(imgPath,holder.img);

        // Takes the text after the last '/', so /sdcard/pics/a.jpg gives "a.jpg". A path with no
        // '/' gives -1 + 1 = 0, which keeps the whole path.
        String fileName = data.get(position).getPath().substring(data.get(position).getPath().lastIndexOf('/') + 1);
        // A missing key returns "", which never matches a non-empty name, so only a stored pair
        // such as "a.jpg" -> "a.jpg" shows the badge.
        if (spG.getString(fileName, "").equals(fileName)) {
            holder.imgSubscript.setBackgroundResource(R.drawable.set_scr_wall_jiaobiao_xuanzhong);
        } else {
            // Resource 0 clears the background, so a recycled tile drops a badge left over from
            // its previous file.
            holder.imgSubscript.setBackgroundResource(0);
        }
        return convertView;
    }

    private class ViewHolder {
        public final RoundAngleImageView img;
        public final ImageView imgSubscript;

        public ViewHolder(View root) {
            img = (RoundAngleImageView) root.findViewById(R.id.img_public_pic);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(Axis.scaleX(454), Axis.scaleY(256));
            imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            img.setLayoutParams(imgParams);

            imgSubscript = (ImageView) root.findViewById(R.id.img_public_subscript);
            // The badge is given the same params instance as the image, so it covers the same
            // centered 454x256 area.
            imgSubscript.setLayoutParams(imgParams);
        }
    }
}
