/*
 * Supplies ten fixed tiles labelled with the digits 1 to 9 and then 0, each drawn with the same
 * background. getView inflates a tile or reuses a recycled one. The ViewHolder constructor sets
 * the scaled sizes of the label, inner box and outer box once for each new tile.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

/**
 * 数字编号条目适配器
 */
public class ThrougAppItemAdapter extends BaseAdapter {
    public Context ctx;
    public ThrougAppItemAdapter(Context ctx){
        this.ctx = ctx;
    }
    /**
     * Keypad order: position 9 shows the label 0.
     */
    public int[] number = {1,2,3,4,5,6,7,8,9,0};
    public TextView tv_number;
    public RelativeLayout rll_appitem,rll_parten;

    @Override
    public int getCount() {
        return number.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the digit; position 9 returns 9 even though its label is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root drops the layout params of the XML root; the ViewHolder
            // sets params only on child views.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.adapterthrough, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Appending "" makes a string; passing the int to setText directly would be taken as a
        // string resource id.
        viewHolder.tv_number.setText(number[position] + "");
        viewHolder.rll_appitem.setBackgroundResource(R.drawable.appithemthrough);


        return convertView;
    }
    public final class ViewHolder {
        public TextView tv_number;
        public RelativeLayout rll_parten,rll_appitem;
        public ViewHolder(View view) {
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            // The digit badge is 94 by 94 units and sits near the bottom of the tile, at top
            // margin 239.
            RelativeLayout.LayoutParams imgIconParams = new RelativeLayout.LayoutParams(Axis.scaleX(94), Axis.scaleY(94));
            imgIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgIconParams.setMargins(Axis.scaleX(26), Axis.scaleY(239), 0, 0);
            tv_number.setLayoutParams(imgIconParams);
            tv_number.setTextSize(DensityUtil.scaleSize(28));
            tv_number.setBackgroundResource(R.drawable.set_through_number);

            rll_appitem = (RelativeLayout) view.findViewById(R.id.rll_appitem);
            // The inner box is 164 by 164 units and is aligned to the bottom of the 164 by 296
            // outer box.
            RelativeLayout.LayoutParams tvNameParams = new RelativeLayout.LayoutParams(Axis.scaleX(164), Axis.scaleY(164));
            tvNameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tvNameParams.setMargins(0, Axis.scaleY(122), 0, 0);

            rll_appitem.setLayoutParams(tvNameParams);

            rll_parten = (RelativeLayout) view.findViewById(R.id.rll_parent);
            RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(Axis.scaleX(164), Axis.scaleY(296));
            rll_parten.setLayoutParams(checkParams);

        }
    }
}
