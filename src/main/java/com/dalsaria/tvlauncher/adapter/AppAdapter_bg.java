/*
 * Builds one item view for each string in a list, made of a scaled outer container, an image
 * frame, two inner views and a text label that is kept invisible. getCount follows the list size,
 * while getItem and getItemId both return the position. getView inflates a fresh layout on every
 * call and never reuses convertView. It then replaces each view's layout parameters with sizes
 * scaled through Axis, UIFactory and DensityUtil.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.List;

public class AppAdapter_bg extends BaseAdapter {

    private List<String> list;
    private Context context;
    private LayoutInflater mInflater;

    public AppAdapter_bg(Context context, List<String> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position instead of the string, so callers must index the list themselves to
        // get the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // With a null root, the layout's root parameters are dropped, which is why re_wai_out is
        // given new parameters just below.
        convertView = mInflater.inflate(R.layout.item_main_hdpi_bg, null);
        holder.img = (ImageView) convertView.findViewById(R.id.img);
        holder.text = (TextView) convertView.findViewById(R.id.text);
        holder.r_img = (RelativeLayout) convertView.findViewById(R.id.r_img);
        holder.folder = (RelativeLayout) convertView.findViewById(R.id.folder);
        holder.re_wai_out = (RelativeLayout) convertView.findViewById(R.id.re_wai_out);

        holder.re_wai_out.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 340, 356, false));
        holder.text.setText(list.get(position));

        // The 154 by 154 box is scaled separately on each axis, centred horizontally and pushed
        // down 72 scaled units from the top.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Axis.scaleX(154), Axis.scaleY(154));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.setMargins(0, Axis.scaleY(72), 0, 0);
        holder.r_img.setLayoutParams(lp);

        // -2 matches the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        holder.img.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, -2, -2, false));
        holder.folder.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, -2, -2, false));

        // The label still gets its text, position and scaled size, but INVISIBLE keeps its space
        // in the layout without drawing it.
        holder.text.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp1 = UIFactory.createRelativeLayoutParams(0, 253, -2, -2, false);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.text.setLayoutParams(lp1);
        holder.text.setTextSize(DensityUtil.scaleSize(30));

        return convertView;
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView text;
        public RelativeLayout r_img;
        public RelativeLayout folder;
        public RelativeLayout re_wai_out;
    }
}
