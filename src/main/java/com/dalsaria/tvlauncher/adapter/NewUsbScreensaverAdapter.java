/*
 * Builds grid cells for files found for the USB screensaver, with one layout for photos and
 * another for everything else. getItemViewType maps a file's type to 0 or 1. The ViewHolder builds
 * that cell's whole view tree in code, with a folder or image placeholder icon. onBindHolder sets
 * the file name. For photos it also loads the file with Glide and shows a "selected" badge when
 * the SharedPreferences file "data" holds the file's name as the value under its own name.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.FileBean;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.widget.RoundRelativeLayout;

import java.util.List;

public class NewUsbScreensaverAdapter extends BaseListAdapter<FileBean, NewUsbScreensaverAdapter.ViewHolder> {

    /**
     * Read only in onBindHolder, to decide whether a photo shows the selected badge.
     */
    private final SharedPreferences sharedPrefs;

    public NewUsbScreensaverAdapter(Context context, List<FileBean> datas) {
        super(context, datas);
        sharedPrefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so that a convertView of one layout
        // is never reused for the other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Any file type other than PHOTO gets type 0 and the folder layout.
        switch (datas.get(position).fileType) {
            default:
                type = 0;
                break;
            case PHOTO:
                type = 1;
                break;
        }
        return type;
    }

    @Override
    protected ViewHolder onCreateHolder(View convertView, int type) {
        return new ViewHolder((RelativeLayout) convertView, type);
    }

    @Override
    protected View onCreateConvertView(ViewGroup parent, int type) {
        // Both types start from an empty RelativeLayout; the per-type content is added by the
        // ViewHolder constructor.
        View root;
        switch (type) {
            default:
                root = new RelativeLayout(context);
                break;
            case 1:
                root = new RelativeLayout(context);
                break;
        }
        return root;
    }

    @Override
    protected void onBindHolder(ViewHolder holder, int position) {
        FileBean bean = datas.get(position);
        holder.tvName.setText(datas.get(position).file.getName());
        // Type 0 rows never load an image, so img stays empty and the badge is hidden.
        switch (getItemViewType(position)) {
            default:
                holder.imgSubscript.setVisibility(View.GONE);
                break;
            case 1:
                String path = bean.file.getName();
                // The badge shows only when a preference stored under this file name has the file
                // name as its value; with no such entry the default "" is returned and the badge
                // is hidden.
                if (sharedPrefs.getString(path, "").equals(bean.file.getName())) {
                    holder.imgSubscript.setVisibility(View.VISIBLE);
                } else {
                    holder.imgSubscript.setVisibility(View.GONE);
                }
                // Disk caching is off, so the file is decoded again on each bind. The placeholder
                // drawable is shown if loading fails.
                Glide.with(context).load(bean.file).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.usb_screensaver_image)
                        .into(holder.img);
                break;
        }
    }

    class ViewHolder extends BaseListAdapter.ViewHolder {

        public ImageView img;
        private TextView tvName;
        ImageView imgSubscript;

        public ViewHolder(RelativeLayout root, int itemViewType) {
            super(root);
            // Every cell, of either type, has full width and a scaled height of 320.
            root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Axis.scale(320)));

            switch (itemViewType) {
                default:
                    // Folder cells get a larger icon (134 by 106) than photo cells (118 by 88).
                    // Both sit 68 below the top and are centred horizontally.
                    ImageView ivIconFolder = getItemView(root);
                    ivIconFolder.setImageResource(R.drawable.usb_screensaver_folder);
                    UIFactory.setRelativeLayoutMargin(ivIconFolder, 0, 68, 0, 0, 134, 106, new int[]{RelativeLayout.CENTER_HORIZONTAL});
                    break;
                case 1:
                    ImageView ivIcon = getItemView(root);
                    ivIcon.setImageResource(R.drawable.usb_screensaver_image);
                    UIFactory.setRelativeLayoutMargin(ivIcon, 0, 68, 0, 0, 118, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL});
                    break;
            }
        }

        /**
         * Builds the cell's shared layers and returns the still-unsized placeholder icon, which
         * the constructor then sets up by type.
         */
        private ImageView getItemView(RelativeLayout root) {

            // The container holds the black background, icon, picture and badge. Its id is the
            // anchor that positions the name below it.
            RoundRelativeLayout roundRelativeLayout = new RoundRelativeLayout(context);
            roundRelativeLayout.setId(R.id.usb_item_image);
            root.addView(roundRelativeLayout);
            UIFactory.setRelativeLayoutMargin(roundRelativeLayout, 0, 0, 0, 0, 420, 236, new int[]{RelativeLayout.CENTER_HORIZONTAL});

            View viewBg = new View(context);
            roundRelativeLayout.addView(viewBg);
            viewBg.setBackgroundColor(Color.BLACK);
            UIFactory.setRelativeLayoutMargin(viewBg, 0, 0, 0, 0, -1, -1);

            // Added before img, so a loaded picture draws over the placeholder icon.
            ImageView ivIcon = new ImageView(context);
            roundRelativeLayout.addView(ivIcon);

            //show pic
            img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            roundRelativeLayout.addView(img);
            UIFactory.setRelativeLayoutMargin(img, 0, 0, 0, 0, -1, -1);

            //选中角标
            imgSubscript = new ImageView(context);
            roundRelativeLayout.addView(imgSubscript);
            UIFactory.setRelativeLayoutMargin(imgSubscript, 0, 0, 0, 0, 59, 59, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT});
            imgSubscript.setImageBitmap(BitmapUtil.getBitmapFromId(context, R.drawable.usb_screensaver_selected));

            // A sibling of the container in root, sized and centred like it and added after it, so
            // the focus frame draws over the picture.
            ImageView ivFocused = new ImageView(context);
            ivFocused.setId(R.id.usb_item_foucsed_bg);
            ivFocused.setBackgroundResource(R.drawable.item_usb_focused);
            root.addView(ivFocused);
            UIFactory.setRelativeLayoutMargin(ivFocused, 0, 0, 0, 0, 420, 236, new int[]{RelativeLayout.CENTER_HORIZONTAL});

            //item name
            tvName = new TextView(context);
            tvName.setTextColor(Color.WHITE);
            // The marquee needs the single-line setting below in order to scroll.
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);           // choose how to ellipsize the text (here using marquee to scroll text)
            tvName.setMarqueeRepeatLimit(-1);
            tvName.setSingleLine();
            tvName.setTextSize(Axis.scaleTextSize(24));
            tvName.setGravity(Gravity.CENTER);
            root.addView(tvName);
            UIFactory.setRelativeLayoutMargin(R.id.usb_item_image, tvName, 60, 10, 60, 0, -1, -2, new int[]{RelativeLayout.BELOW});
            return ivIcon;
        }
    }
}
