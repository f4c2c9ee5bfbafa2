/*
 * Holds the Context and collection view given by the caller and builds what the collection screen
 * is injected with. That is a presenter bound to the view, an adapter over an empty list, an
 * empty-state layout with an icon above a message, and a title text view. The generated factories
 * call these package-private methods on every get. As a result, every call except providesContext
 * yields a new object.
 */
package com.dalsaria.tvlauncher.mvp.modle;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.ActivityCollectionAdapter;
import com.dalsaria.tvlauncher.mvp.presenter.ActivityCollectPresenter;
import com.dalsaria.tvlauncher.mvp.view.ActivityCollectionView;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;

public class ActivityCollectModle {
    private final ActivityCollectionView activityCollectionView;
    private final Context context;

    public ActivityCollectModle(Context context, ActivityCollectionView activityCollectionView) {
        this.activityCollectionView = activityCollectionView;
        this.context = context;
    }

    Context providesContext() {
        return context;
    }

    ActivityCollectPresenter provideCollectionPresenter() {
        return new ActivityCollectPresenter(activityCollectionView);
    }

    ActivityCollectionAdapter provideCollectionAdapter() {
        // A new empty ArrayList is created per call, so two adapters from this method never share
        // a backing list.
        return new ActivityCollectionAdapter(context, new ArrayList<>());
    }

    RelativeLayout providesRlEmptyView() {
        RelativeLayout rlEmptyView = new RelativeLayout(context);
        ImageView ivEmptyIcon = new ImageView(context);
        ivEmptyIcon.setImageBitmap(BitmapUtil.getBitmapFromId(context, R.drawable.ic_empty_collection));
        // The id must be set because the text view's BELOW rule below refers to this id to place
        // the message under the icon.
        ivEmptyIcon.setId(R.id.iv_collection_empty);
        rlEmptyView.addView(ivEmptyIcon);
        UIFactory.setRelativeLayoutMargin(ivEmptyIcon, 0, 0, 0, 0, 125, 125, new int[]{RelativeLayout.CENTER_HORIZONTAL});
        TextView tvEmptyCollection = new TextView(context);
        tvEmptyCollection.setTextColor(Color.WHITE);
        tvEmptyCollection.setTextSize(DensityUtil.scaleSize(36));
        tvEmptyCollection.setText("此处空空如也，快去挑些精美壁纸吧！");
        rlEmptyView.addView(tvEmptyCollection);
        UIFactory.setRelativeLayoutMargin(R.id.iv_collection_empty, tvEmptyCollection, 0, 47, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.BELOW});
        return rlEmptyView;
    }

    /**
     * Uses the context its factory passes in rather than the stored field. In the shown component
     * both are the same object, since that factory is fed from providesContext.
     */
    TextView providesTitleTextView(Context context) {
        TextView tvTitle = new TextView(context);
        tvTitle.setId(R.id.tv_collection_title);
        tvTitle.setText("我的收藏");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(DensityUtil.scaleSize(48));
        return tvTitle;
    }

}
