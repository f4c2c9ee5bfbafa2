/*
 * Feeds a list view with recommended apps, showing each one's icon, its title and at most one
 * status indicator chosen from its download status. setData swaps in a new list and asks the view
 * to redraw. getView either inflates a new row and builds a ViewHolder for it, or reuses a
 * recycled row and its holder. All child sizes and margins are set once, in the ViewHolder
 * constructor, using values scaled through Axis.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.dialog.RecommendApp;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.view.RoundProgressBar;
import com.dalsaria.www.cache.CacheMannager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐应用adapter
 */
public class RecommendAppAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a new row has to be built.
     */
    private Context context;
    /**
     * Never null: the constructor and setData both fall back to an empty list, so getCount returns
     * 0 rather than throwing.
     */
    private List<RecommendApp.AppDemo> recommendAppList;

    public RecommendAppAdapter(Context context) {
        this.context = context;
        recommendAppList = new ArrayList<>();
    }

    /**
     * 设置数据
     *
     * @param recommendAppList
     */
    public void setData(List<RecommendApp.AppDemo> recommendAppList) {
        if (recommendAppList != null) {
            // The caller's list is kept by reference, so if it is edited later, call
            // notifyDataSetChanged or setData again, or the view's item count falls out of step
            // with the data.
            this.recommendAppList = recommendAppList;
        } else {
            this.recommendAppList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recommendAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same app can get a different id after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final RecommendApp.AppDemo recommendApp = recommendAppList.get(position);
        if (convertView == null) {
            // Inflating against parent without attaching is needed so the layout's root is
            // measured for this parent; its layout params are then replaced with a full-width row
            // of fixed scaled height.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_app, parent, false);
            AbsListView.LayoutParams convertViewParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(280));
            convertView.setLayoutParams(convertViewParams);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder lets recycled rows skip the view lookups and layout setup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three indicators are hidden first because a recycled row keeps its previous state;
        // for example, a row last used for a downloading app would still show its progress ring
        // when bound to an installed app.
        viewHolder.imgState.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.imgInstalled.setVisibility(View.GONE);
        // Any status without a case here leaves every indicator hidden, and completed does the
        // same.
        switch (recommendApp.downloadStatus) {
            case paused:
                viewHolder.imgState.setImageResource(R.drawable.ic_recommend_app_pause);
                viewHolder.imgState.setVisibility(View.VISIBLE);
                break;
            case downloading:
                viewHolder.progressBar.setProgress(recommendApp.progress);
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case waiting:
                viewHolder.imgState.setImageResource(R.drawable.ic_recommend_app_waiting);
                viewHolder.imgState.setVisibility(View.VISIBLE);
                break;
            case installed:
                viewHolder.imgInstalled.setVisibility(View.VISIBLE);
                break;
            case completed:
                viewHolder.progressBar.setVisibility(View.GONE);
                break;
        }
        // The icon is requested again on every bind, reused rows included, so the old image is
        // replaced.
        CacheMannager.getInstance().loadImage(recommendApp.appico, viewHolder.imgIcon);
        viewHolder.tvAppName.setText(recommendApp.apptitle);
        return convertView;
    }

    /**
     * Looks up the row's child views once and gives each one fixed scaled sizes; imgState and
     * progressBar share the same size and margins, so they sit in the same spot, and getView shows
     * at most one of them.
     */
    private class ViewHolder {
        private final RelativeLayout rlIcon;
        private final ImageView imgIcon;
        private final ImageView imgInstalled;
        private final ImageView imgState;
        private final RoundProgressBar progressBar;
        private final TextView tvAppName;

        public ViewHolder(View view) {
            rlIcon = (RelativeLayout) view.findViewById(R.id.rl_app_recommend_icon);
            // The icon area is 184 units tall; the title is placed below it by the BELOW rule.
            RelativeLayout.LayoutParams rpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scaleY(184));
            rlIcon.setLayoutParams(rpParams);

            imgIcon = (ImageView) view.findViewById(R.id.img_app_recommend_icon);
            RelativeLayout.LayoutParams imgIconParams = new RelativeLayout.LayoutParams(Axis.scaleX(144), Axis.scaleY(144));
            imgIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgIconParams.setMargins(0, Axis.scaleY(40), 0, 0);
            imgIcon.setLayoutParams(imgIconParams);

            imgInstalled = (ImageView) view.findViewById(R.id.img_app_recommend_installed);
            RelativeLayout.LayoutParams imgInstalledParams = new RelativeLayout.LayoutParams(Axis.scaleX(78), Axis.scaleY(36));
            // Unlike the centred views, the installed badge is placed by left and top margins, 180
            // and 24.
            imgInstalledParams.setMargins(Axis.scaleX(180), Axis.scaleY(24), 0, 0);
            imgInstalled.setLayoutParams(imgInstalledParams);

            imgState = (ImageView) view.findViewById(R.id.img_app_recommend_state);
            RelativeLayout.LayoutParams imgStateParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
            imgStateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgStateParams.setMargins(0, Axis.scaleY(52), 0, 0);
            imgState.setLayoutParams(imgStateParams);

            progressBar = (RoundProgressBar) view.findViewById(R.id.pb_recommend_app);
            RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
            pbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pbParams.setMargins(0, Axis.scaleY(52), 0, 0);
            progressBar.setLayoutParams(pbParams);
            progressBar.setRoundWidth(Axis.scaleX(10));

            tvAppName = (TextView) view.findViewById(R.id.tv_app_recommend_name);
            tvAppName.setTextSize(DensityUtil.scaleSize(30));
            RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvTitleParams.addRule(RelativeLayout.BELOW, R.id.rl_app_recommend_icon);
            tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTitleParams.setMargins(0, Axis.scaleY(24), 0, 0);
            tvAppName.setLayoutParams(tvTitleParams);

        }
    }
}
