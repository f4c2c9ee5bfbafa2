/*
 * Supplies settings rows to a ListView from a list of SettingItem. Each row shows an icon, a
 * title, a content text, a switch label with arrows, and a divider. getView inflates a row once
 * and keeps its ViewHolder in the view's tag, so recycled rows are rebound without lookups. The
 * ViewHolder sets all scaled sizes, margins and relative positions in code, whatever the XML
 * layout says. setData replaces the list and refreshes the view.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicSettingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<SettingItem> data = new ArrayList<>();

    public PublicSettingAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SettingItem> data) {
        // Keeps the caller's list itself, so later changes to that list show up on the next
        // refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index rather than the SettingItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        SettingItem settingItem = data.get(i);
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle; a recycled view must carry
        // a ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_public_setting, viewGroup, false);
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Axis.scaleY(122));
            convertView.setLayoutParams(lParams);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // setAlpha exists only from API 11, so older devices show disabled rows at full opacity
        // and only the enabled state changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            convertView.setAlpha(settingItem.isDisabled ? 0.2f : 1f);
        }
        // Both alpha and enabled are set on every bind, so a recycled row from a disabled item
        // does not stay dimmed.
        convertView.setEnabled(!settingItem.isDisabled);
        // The icon is looked up by name: a drawable field of "wifi" resolves to ic_setting_wifi in
        // this package.
        holder.imgIcon.setImageResource(context.getResources().getIdentifier("ic_setting_" + settingItem.drawable, "drawable", context.getPackageName()));
        holder.tvTitle.setText(settingItem.title);
        holder.tvContent.setText(settingItem.content);
        // The right arrow is always shown; the left arrow appears only for items with
        // hasLeftArrow, and 0 leaves that side empty.
        holder.tvSwitch.setCompoundDrawablesWithIntrinsicBounds(settingItem.hasLeftArrow ? R.drawable.ic_left_arrow_gray : 0
                , 0, R.drawable.ic_right_arrow_gray, 0);
        holder.tvSwitch.setText(settingItem.switchTxt);
        // Hides the divider on the last row: with 5 items only index 4 has no line.
        holder.vLine.setVisibility(i == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private final ImageView imgIcon;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvSwitch;
        private final View vLine;

        public ViewHolder(View root) {
            imgIcon = (ImageView) root.findViewById(R.id.img_general_icon);
            RelativeLayout.LayoutParams rLPImgIcon = new RelativeLayout.LayoutParams(Axis.scaleX(54),
                    Axis.scaleY(48));
            rLPImgIcon.addRule(RelativeLayout.CENTER_VERTICAL);
            rLPImgIcon.setMargins(Axis.scaleX(20), 0, Axis.scaleX(10), 0);
            imgIcon.setLayoutParams(rLPImgIcon);

            tvTitle = (TextView) root.findViewById(R.id.tv_setting_title);
            // The title sits right of the icon and the content right of the title, so each is
            // placed after the view before it, while the switch label stays on the right edge.
            RelativeLayout.LayoutParams rLPTvTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rLPTvTitle.addRule(RelativeLayout.CENTER_VERTICAL);
            rLPTvTitle.addRule(RelativeLayout.RIGHT_OF, R.id.img_general_icon);
            rLPTvTitle.setMargins(Axis.scaleX(10), 0, Axis.scaleX(10), 0);
            tvTitle.setLayoutParams(rLPTvTitle);
            tvTitle.setTextSize(DensityUtil.scaleSize(32));

            tvContent = (TextView) root.findViewById(R.id.tv_general_content);
            RelativeLayout.LayoutParams rLPTvContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rLPTvContent.addRule(RelativeLayout.CENTER_VERTICAL);
            rLPTvContent.addRule(RelativeLayout.RIGHT_OF, R.id.tv_setting_title);
            rLPTvContent.setMargins(Axis.scaleX(60), 0, Axis.scaleX(10), 0);
            tvContent.setLayoutParams(rLPTvContent);
            tvContent.setTextSize(DensityUtil.scaleSize(24));

            tvSwitch = (TextView) root.findViewById(R.id.tv_general_switch);
            RelativeLayout.LayoutParams rLPTvSwitch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rLPTvSwitch.addRule(RelativeLayout.CENTER_VERTICAL);
            rLPTvSwitch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rLPTvSwitch.setMargins(0, 0, Axis.scaleX(20), 0);
            tvSwitch.setLayoutParams(rLPTvSwitch);
            tvSwitch.setTextSize(DensityUtil.scaleSize(26));
            tvSwitch.setCompoundDrawablePadding(Axis.scaleX(20));

            vLine = root.findViewById(R.id.v_general_line);
            RelativeLayout.LayoutParams rLPVLine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Axis.scaleY(2));
            rLPVLine.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The divider starts at the title's left edge, not under the icon, and is 2 scaled
            // units high at the row bottom.
            rLPVLine.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_setting_title);
            vLine.setLayoutParams(rLPVLine);
        }
    }

}
