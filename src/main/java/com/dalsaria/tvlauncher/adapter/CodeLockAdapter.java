/*
 * Feeds a list of SettingItem rows to an AdapterView. Each row inflates adapter_public_setting,
 * and its title, content, switch text and divider are laid out in code, with sizes scaled through
 * Axis and DensityUtil. setData swaps in a new list and triggers a redraw, after which getCount
 * and getView read that list by position. Recycled rows keep their ViewHolder in the view tag, so
 * layout work happens once per inflated row and getView only rebinds values.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CodeLockAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<SettingItem> data = new ArrayList<>();
    public CodeLockAdapter(Context context){
        this.context = context;
    }
    //设置列表的数据源并刷新列表
    public void setData(List<SettingItem> data){
        // Keeps the caller's list itself, so later changes to it show after the next
        // notifyDataSetChanged. A null list makes getCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the SettingItem, so callers that need the
        // item must index the list they passed to setData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the row's views and replaces their XML layout params: the title sits at the left, the
     * content to the right of the title, and the switch text is pinned to the right edge. A
     * divider runs along the bottom, starting at the title's left edge.
     */
    private class ViewHolder{
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvSwitch;
        private final View vLine;
        public ViewHolder(View root){
            tvTitle = (TextView) root.findViewById(R.id.tv_setting_title);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.setMargins(Axis.scaleX(20),0,Axis.scaleX(10),0);
            tvTitle.setLayoutParams(layoutParams);
            tvTitle.setTextSize(DensityUtil.scaleSize(32));
            tvContent = (TextView) root.findViewById(R.id.tv_general_content);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams2.addRule(RelativeLayout.RIGHT_OF,R.id.tv_setting_title);
            layoutParams2.setMargins(Axis.scaleX(60),0,Axis.scaleX(10),0);
            tvContent.setLayoutParams(layoutParams2);
            tvContent.setTextSize(DensityUtil.scaleSize(24));
            tvSwitch = (TextView) root.findViewById(R.id.tv_general_switch);
            RelativeLayout.LayoutParams switchLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            switchLp.addRule(RelativeLayout.CENTER_VERTICAL);
            switchLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            switchLp.setMargins(0,0,Axis.scaleX(20),0);
            tvSwitch.setLayoutParams(switchLp);
            tvSwitch.setTextSize(DensityUtil.scaleSize(26));
            tvSwitch.setCompoundDrawablePadding(Axis.scaleX(20));

            vLine = root.findViewById(R.id.v_general_line);
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Axis.scaleY(2));
            vlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            vlp.addRule(RelativeLayout.ALIGN_LEFT,R.id.tv_setting_title);
            vLine.setLayoutParams(vlp);
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SettingItem settingItem = data.get(position);
        CodeLockAdapter.ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_public_setting,parent,false);
            // Row height is fixed at 122 scaled units, whatever height the inflated layout
            // declares.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Axis.scaleY(122));
            convertView.setLayoutParams(lp);
            holder = new CodeLockAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder =  ( CodeLockAdapter.ViewHolder)convertView.getTag();
        }
        // View.setAlpha exists only from API 11, so older devices show disabled rows at full
        // opacity, though still not enabled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            convertView.setAlpha(settingItem.isDisabled? 0.2f : 1.0f);
        }
        // Every state is set on each call because a recycled convertView still carries the
        // previous row's alpha, text and drawables.
        convertView.setEnabled(!settingItem.isDisabled);
        holder.tvTitle.setText(settingItem.title);
        holder.tvContent.setText(settingItem.content);
        // Resource id 0 means no drawable: the right arrow is always shown, and the left arrow
        // only when hasLeftArrow is true.
        holder.tvSwitch.setCompoundDrawablesWithIntrinsicBounds(settingItem.hasLeftArrow ? R.drawable.ic_left_arrow_gray : 0, 0, R.drawable.ic_right_arrow_gray, 0);
        holder.tvSwitch.setText(settingItem.switchTxt);
        // Hides the divider under the last row; with three items, position 2 equals getCount() - 1
        // and gets GONE.
        holder.vLine.setVisibility(position == getCount()-1? View.GONE:View.VISIBLE);
        return convertView;
    }
}
