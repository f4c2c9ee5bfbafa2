/*
 * Binds recommended-app entries to fixed-size grid cells, each showing an icon, a title and one
 * status overlay picked from the entry's download status. Position 0 gets a wider layout with a
 * description line. ViewHolder applies the default layout once, when a cell is inflated, and
 * getView overrides it for position 0. Because nothing undoes that override, a cell marked isFirst
 * is never reused for another position. While an entry is downloading, its cell is handed to the
 * RecommendAppDialog once per position. Any exception during binding is caught and printed, and
 * the view is returned as it stands.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.components.TvBaseAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.dialog.RecommendApp;
import com.dalsaria.tvlauncher.dialog.RecommendAppDialog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.view.RoundProgressBar;
import com.dalsaria.www.cache.CacheMannager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TvGralleyAdapter extends TvBaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, not a copy. Later
     * changes to that list show up in getCount and getView, and a null list would make getCount
     * throw.
     */
    private List<RecommendApp.AppDemo> mixList = new ArrayList<>();
    private SharedPreferences mSharedPreferences;
    /**
     * Positions already registered with the dialog. Nothing here removes entries, so each position
     * is registered at most once for the adapter's life, even if its status leaves and re-enters
     * downloading.
     */
    private Set<Integer> hasInitLoadingStatus = new HashSet<>();
    /**
     * May be null, in which case downloading cells are never registered.
     */
    private RecommendAppDialog recommendAppDialog;

    public TvGralleyAdapter(Context context, List<RecommendApp.AppDemo> applist, RecommendAppDialog recommendAppDialog) {
        mContext = context;
        mixList = applist;
        // Read in getView for the "isclickrec" flag, which controls the position 0 background.
        mSharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        this.recommendAppDialog = recommendAppDialog;
    }

    @Override
    public int getCount() {
        return mixList.size();
    }

    @Override
    public Object getItem(int position) {
        return mixList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // An out-of-range position throws here and is swallowed by the catch below, so the
            // passed-in convertView is returned unbound.
            final RecommendApp.AppDemo appDemo = mixList.get(position);
            ViewHolder viewHolder = null;

            // A cell laid out for position 0 is not reused for other positions; a fresh one is inflated.
            if (convertView == null || (position != 0 && ((ViewHolder) convertView.getTag()).isFirst)) {
                // Any view that reaches the else branch must carry the ViewHolder tag set below;
                // the reuse check above casts it without testing.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_recommend_app, parent, false);
                AbsListView.LayoutParams convertViewParams = new AbsListView.LayoutParams(Axis.scaleX(268), Axis.scaleY(268));
                convertView.setLayoutParams(convertViewParams);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every overlay is hidden first, so a recycled cell keeps nothing from its last entry;
            // each case below turns on only its own overlay.
            viewHolder.imgState.setVisibility(View.INVISIBLE);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.imgInstalled.setVisibility(View.INVISIBLE);
            viewHolder.recAppText.setVisibility(View.INVISIBLE);

            // A null status makes the enum switch throw a NullPointerException, which the catch
            // below absorbs, leaving the cell without icon or title.
            switch (appDemo.downloadStatus) {
                case waiting:
                    viewHolder.imgState.setImageResource(R.drawable.ic_recommend_app_waiting);
                    viewHolder.imgState.setVisibility(View.VISIBLE);
                    break;
                case downloading:
                    viewHolder.progressBar.setProgress(appDemo.progress);
                    Log.d("TvGralleyAdapter", "appDemo.progress:" + appDemo.progress);
                    if (viewHolder.progressBar.getVisibility() != View.VISIBLE) {
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                    }
                    // Only the first cell bound for a position while downloading is passed on,
                    // together with the adapter, getGralleryindex() and the package name. A later
                    // bind of the same position, even to a different view, adds nothing.
                    if (recommendAppDialog != null && !hasInitLoadingStatus.contains(position)) {
                        recommendAppDialog.addSetEntry(new RecommendAppDialog.SetEntry(convertView, position, this, getGralleryindex(), appDemo.packname));
                        hasInitLoadingStatus.add(position);
                    }
                    break;
                case completed:
                    // Completed uses GONE rather than INVISIBLE; since every other overlay was
                    // hidden above, the cell shows only the icon.
                    viewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case installed:
                    viewHolder.imgInstalled.setVisibility(View.VISIBLE);
                    break;
                case paused:
                    viewHolder.imgState.setImageResource(R.drawable.ic_recommend_app_pause);
                    viewHolder.imgState.setVisibility(View.VISIBLE);
                    break;
            }
            // These layout changes stay on the view after this call, which is why the reuse check
            // at the top of getView refuses to give an isFirst cell to another position.
            if (position == 0) {
                // 第一条使用单独的样式
                viewHolder.isFirst = true;
                // The cell's inner frame grows from the default 268 wide to 418 wide, while the
                // height stays 268.
                RelativeLayout.LayoutParams rltvParams = new RelativeLayout.LayoutParams(Axis.scaleX(418), Axis.scaleY(268));
                viewHolder.rlTvBackGround.setLayoutParams(rltvParams);
                // A missing key reads as false, so the special background is applied until the
                // flag is stored as true. After that, the app_rl_back background set in ViewHolder
                // stays.
                if (!mSharedPreferences.getBoolean("isclickrec", false)) {
                    viewHolder.rlTvBackGround.setBackgroundResource(R.drawable.recom_rl_back);
                }

                RelativeLayout.LayoutParams rltverParams = new RelativeLayout.LayoutParams(Axis.scaleX(418), Axis.scaleY(268));
                viewHolder.mRelativeLayout.setLayoutParams(rltverParams);
                if (!mSharedPreferences.getBoolean("isclickrec", false)) {
                    // ViewHolder sets no background on this frame, so when the flag is true it
                    // keeps whatever the layout file gives it.
                    viewHolder.mRelativeLayout.setBackgroundResource(R.drawable.recom_rl_back);
                }

                // The new params carry no CENTER_IN_PARENT rule, so the icon area moves from
                // centered to a fixed offset of 24,24 from the top left.
                RelativeLayout.LayoutParams rlIconParams = new RelativeLayout.LayoutParams(Axis.scaleX(370), Axis.scaleY(220));
                rlIconParams.setMargins(Axis.scaleX(24), Axis.scaleY(24), 0, 0);
                viewHolder.rlIcon.setLayoutParams(rlIconParams);

                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Axis.scaleX(130), Axis.scaleY(130));
                iconParams.setMargins(Axis.scaleX(28), Axis.scaleY(46), 0, 0);
                viewHolder.imgIcon.setLayoutParams(iconParams);

                // The progress ring and the state image get identical size and margins (120x120 at
                // 32,50), so the state image sits exactly over the ring, as it does in the default
                // layout.
                RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
                progressBarParams.setMargins(Axis.scaleX(32), Axis.scaleY(50), 0, 0);
                viewHolder.progressBar.setLayoutParams(progressBarParams);
                viewHolder.progressBar.setRoundWidth(Axis.scaleX(10));

                RelativeLayout.LayoutParams imgStateParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
                imgStateParams.setMargins(Axis.scaleX(32), Axis.scaleY(50), 0, 0);
                viewHolder.imgState.setLayoutParams(imgStateParams);

                // This is the only place the description is made visible; the reset above hides it
                // again for every other position.
                viewHolder.recAppText.setVisibility(View.VISIBLE);
                viewHolder.recAppText.setText(appDemo.memo);
                RelativeLayout.LayoutParams tvNameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The title moves from below the icon to the right of it, left-aligned, at size 27
                // instead of the default 25.
                tvNameParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_app_recommend_icon);
                tvNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvNameParams.setMargins(Axis.scaleX(12), Axis.scaleY(74), 0, 0);
                viewHolder.recAppName.setGravity(Gravity.LEFT);
                viewHolder.recAppName.setLayoutParams(tvNameParams);
                viewHolder.recAppName.setTextSize(DensityUtil.scaleSize(27));
            }
            // Icon and title are bound for every position after the status and layout work, so a
            // throw above skips them.
            CacheMannager.getInstance().loadImage(appDemo.appico, viewHolder.imgIcon);
            viewHolder.recAppName.setText(appDemo.apptitle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Looks up the child views once per inflated cell and applies the default, non-first layout.
     * Its constructor runs only on the inflate path of getView.
     */
    private class ViewHolder {
        private final RelativeLayout rlTvBackGround;
        private final RelativeLayout mRelativeLayout;
        private final RelativeLayout rlIcon;
        private final ImageView imgIcon;
        private final ImageView imgInstalled;
        private final ImageView imgState;
        private final RoundProgressBar progressBar;
        private final TextView recAppName;
        private final TextView recAppText;
        /** True once this cell has been given the position 0 layout. */
        private boolean isFirst;

        /**
         * A fresh holder starts with isFirst false. It is set to true only for position 0, and a
         * holder never returns to false.
         */
        public ViewHolder(View root) {
            rlTvBackGround = (RelativeLayout) root.findViewById(R.id.rl_app_recommend);
            RelativeLayout.LayoutParams rltvParams = new RelativeLayout.LayoutParams(Axis.scaleX(268), Axis.scaleY(268));
            rlTvBackGround.setLayoutParams(rltvParams);
            rlTvBackGround.setBackgroundResource(R.drawable.app_rl_back);
            mRelativeLayout = (RelativeLayout) root.findViewById(R.id.rl_recommend_focusframe);
            RelativeLayout.LayoutParams rltverParams = new RelativeLayout.LayoutParams(Axis.scaleX(268), Axis.scaleY(268));
            mRelativeLayout.setLayoutParams(rltverParams);
            rlIcon = (RelativeLayout) root.findViewById(R.id.rl_app_recommend_icon);
            // The icon frame is 220x220, centered in the 268x268 cell.
            RelativeLayout.LayoutParams rlIconParams = new RelativeLayout.LayoutParams(Axis.scaleX(220), Axis.scaleY(220));
            rlIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlIcon.setLayoutParams(rlIconParams);
            imgIcon = (ImageView) root.findViewById(R.id.img_app_recommend_icon);
            RelativeLayout.LayoutParams imgIconParams = new RelativeLayout.LayoutParams(Axis.scaleX(130), Axis.scaleY(130));
            imgIconParams.setMargins(Axis.scaleX(45), Axis.scaleY(25), 0, 0);
            imgIcon.setLayoutParams(imgIconParams);
            imgInstalled = (ImageView) root.findViewById(R.id.img_app_recommend_installed);
            RelativeLayout.LayoutParams imgInstalledParams = new RelativeLayout.LayoutParams(Axis.scaleX(71), Axis.scaleY(71));
            imgInstalledParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imgInstalled.setLayoutParams(imgInstalledParams);
            imgState = (ImageView) root.findViewById(R.id.img_app_recommend_state);
            // The state image and the progress ring share size and margins (120x120 at 50,32), so
            // they overlap over the icon; only one of them is shown at a time.
            RelativeLayout.LayoutParams imgStateParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
            imgStateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgStateParams.setMargins(Axis.scaleX(50), Axis.scaleY(32), 0, 0);
            imgState.setLayoutParams(imgStateParams);
            progressBar = (RoundProgressBar) root.findViewById(R.id.pb_recommend_app);
            RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(Axis.scaleX(120), Axis.scaleY(120));
            progressBarParams.setMargins(Axis.scaleX(50), Axis.scaleY(32), 0, 0);
            progressBar.setLayoutParams(progressBarParams);
            progressBar.setRoundWidth(Axis.scaleX(10));
            recAppName = (TextView) root.findViewById(R.id.tv_app_recommend_name);
            recAppName.setTextSize(DensityUtil.scaleSize(25));
            RelativeLayout.LayoutParams mtvNameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // By default the title sits below the icon and is centered.
            mtvNameParams.addRule(RelativeLayout.BELOW, R.id.img_app_recommend_icon);
            mtvNameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mtvNameParams.setMargins(0, Axis.scaleY(15), 0, 0);
            recAppName.setLayoutParams(mtvNameParams);
            recAppName.setGravity(Gravity.CENTER_HORIZONTAL);
            // 介绍说明，只在第一条显示
            recAppText = (TextView) root.findViewById(R.id.tv_recommend_text);
            recAppText.setTextSize(DensityUtil.scaleSize(24));
            RelativeLayout.LayoutParams tvTextParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed right of the icon and below the title, a position that only makes sense with
            // the position 0 layout.
            tvTextParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_app_recommend_icon);
            tvTextParams.addRule(RelativeLayout.BELOW, R.id.tv_app_recommend_name);
            tvTextParams.setMargins(Axis.scaleX(12), Axis.scaleY(18), 0, 0);
            recAppText.setLayoutParams(tvTextParams);
        }
    }
}
