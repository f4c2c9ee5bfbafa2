/*
 * Shows a recommendation panel over a dimmed background: a rounded banner, a title, up to six app
 * cells in two rows of three, and an exit button and a stay button. setRecommendAppData stores the
 * list in a static field shared by every instance and fills the cells in list order. While the
 * view is attached, a receiver on the application context watches for newly installed packages.
 * When one matches a listed app, its download entry is deleted, the entry moves to the end of the
 * list and the cells are bound again. Detaching unregisters the receiver and clears the manager's
 * exit-or-splash showing flag.
 */
package ad.exit.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvino.downloader.DownloadManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.appcard.DownloadItemView;
import app.ads.view.SplashAdView;
import app.util.DrawableUtils;
import app.util.ScreenAdapter;

/** 描述: 荐荐--布局 */
public class RecommendAdView extends SplashAdView {
    /**
     * Static, so all instances share it and it outlives any one view; in this class it is written
     * by setRecommendAppData and clearRecommendList, and reordered by the receiver.
     */
    public static List<AdInfo> recommendAppList;
    public Drawable bgDrawable;
    public ImageView adImageView;
    public TextView titleTv;
    public TextView exitBtn;
    public TextView cancelBtn;
    @ColorInt
    public int titleColor = -1;

    /**
     * Computed once when the class loads, so these use the ScreenAdapter scale in effect at that
     * moment.
     */
    public static final int itemMargin = ScreenAdapter.getInstance().scaleWidth(45);
    public static final int itemPadding = ScreenAdapter.getInstance().scaleWidth(70);
    public static final int rowGap = ScreenAdapter.getInstance().scaleWidth(24);
    /**
     * Cells in grid order; cell i shows list entry i.
     */
    public List<DownloadItemView> items = new ArrayList<>();
    public PackageAddedReceiver receiver;
    /**
     * After init these hold only the last cell and its params; every cell is reached through
     * items.
     */
    public FrameLayout.LayoutParams itemParams;
    public DownloadItemView itemView;

    public FrameLayout itemContainer;
    private ColorStateList buildTextColor() {
        // ColorStateList picks the first matching state set, so the empty default must stay last:
        // selected or focused buttons get black text, all others get white at partial alpha.
        int[][] states = new int[][] {
            new int[] { android.R.attr.state_selected }, //选中状态
            new int[] { android.R.attr.state_focused }, //获取焦点状态
            new int[] {} //默认状态
        };
        int[] colors = new int[] {
            Color.BLACK,
            Color.BLACK,
            0x99ffffff,
        };
        return new ColorStateList(states, colors);
    }

    public RecommendAdView(Context context) {
        this(context, null);
    }

    public RecommendAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void init(Context context) {
        try {
            // If the asset is missing, the exception is swallowed and bgDrawable stays null.
            InputStream is = context.getAssets().open("app_recom_ad_bg.png");
            try {
                bgDrawable = Drawable.createFromStream(is, "app_recom_ad_bg.png");
            } finally {
                is.close();
            }
        } catch (Exception ignored) {
        }
        DownloadManager.getInstance(getContext());
        adImageView = new ImageView(context);
        setBackgroundColor(0xcc000000);
        RelativeLayout.LayoutParams adParams = ScreenAdapter.getInstance().createLayoutParams(480, 200, 960, 540);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adImageView.setLayoutParams(adParams);
        // loadBackground works on adImageView, so it must run after the image view is created.
        loadBackground();
        addView(adImageView);

        titleTv = new TextView(context);

        RelativeLayout.LayoutParams titleParams = ScreenAdapter.getInstance().createLayoutParams(824, 226, -2, -2);
        titleTv.setLayoutParams(titleParams);
        titleTv.setTextSize(ScreenAdapter.getInstance().toDp(34));
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText("为您推荐以下应用");
        addView(titleTv);

        exitBtn = createButton(ScreenAdapter.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
        exitBtn.setId(0);
        addView(exitBtn);

        cancelBtn = createButton(ScreenAdapter.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
        cancelBtn.setId(1118481);
        addView(cancelBtn);

        itemContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams containerParams = ScreenAdapter.getInstance().createLayoutParams(480, 282, 960, 424);
        itemContainer.setLayoutParams(containerParams);
        itemContainer.setPadding(itemPadding, 0, itemPadding, 0);
        addView(itemContainer);
        // Columns step by itemMargin * 2 + scaleWidth(190). Where scaleWidth returns its input,
        // the left margins are 45, 325 and 605, and the second row's top margin is 200 + 24 = 224.
        for(int i = 0; i < 6; i++) {
            itemParams = new FrameLayout.LayoutParams(-2, -2);
            itemView = new DownloadItemView(getContext());
            if(i < 3) {
                itemParams.setMargins(itemMargin + (itemMargin * 2 + ScreenAdapter.getInstance().scaleWidth(190)) * i, 0, 0, 0);
            } else {
                itemParams.setMargins(itemMargin + (i - 3) * (itemMargin * 2 + ScreenAdapter.getInstance().scaleWidth(190)), ScreenAdapter.getInstance().scaleWidth(200) + rowGap, 0, 0);
            }
            itemView.setLayoutParams(itemParams);
            itemContainer.addView(itemView);
            items.add(i, itemView);
        }
        // Created here but registered only in onAttachedToWindow.
        receiver = new PackageAddedReceiver();
    }



    private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(buildTextColor());
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(ScreenAdapter.getInstance().toDp(32));
        textView.setGravity(Gravity.CENTER);
        // Both background states share the scaleWidth(40) corner radius, so the button keeps its
        // shape when its state changes.
        textView.setBackgroundDrawable(DrawableUtils.createStateDrawable(
            DrawableUtils.createBorderDrawable(getContext(), 0xff000000, 8, 0xffffffff, 4, 0xffffffff, ScreenAdapter.getInstance().scaleWidth(40)),
            DrawableUtils.createRoundedRect(0xff3c4046, ScreenAdapter.getInstance().scaleWidth(40))
        ));
        return textView;
    }

    public TextView getBtExit() {
        return exitBtn;
    }

    public TextView getBtCancel() {
        return cancelBtn;
    }

    /**
     * Decodes the same asset as init, this time as a rounded bitmap for the banner; any failure
     * leaves the banner without an image.
     */
    public void loadBackground() {
        if (adImageView != null) {
            try {
                InputStream is = getContext().getAssets().open("app_recom_ad_bg.png");
                RoundedBitmapDrawable drawable;
                try {
                    drawable = RoundedBitmapDrawableFactory.create(getResources(), is);
                } finally {
                    is.close();
                }
                drawable.setCornerRadius(ScreenAdapter.getInstance().scaleWidth(6));
                drawable.setAntiAlias(true);
                adImageView.setImageDrawable(drawable);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Clears the list object before dropping the reference, so any other holder of that same list
     * sees it empty as well.
     */
    public void clearRecommendList() {
        if (recommendAppList != null) {
            recommendAppList.clear();
            recommendAppList = null;
        }
    }

    /**
     * The list is kept by reference, not copied, and the receiver later reorders it in place.
     */
    public void setRecommendAppData(List<AdInfo> recommendAppList) {
        RecommendAdView.recommendAppList = recommendAppList;
        bindItems();
    }

    /**
     * Binds up to six entries: with fewer, the remaining cells are taken out of the grid, and
     * entries past six are not shown.
     */
    private void bindItems() {
        for(int i = 0; i < 6; i++) {
            // Needs recommendAppList to be set; after clearRecommendList it is null and the size()
            // call throws.
            if (i < recommendAppList.size()) {
                items.get(i).setData(recommendAppList.get(i));
            } else {
                // removeView on a cell that was already removed does nothing, so binding a short
                // list again leaves the grid unchanged.
                itemContainer.removeView(items.get(i));
            }
        }
    }

    /**
     * Registered on the application context while the view is in the window, so
     * onDetachedFromWindow unregisters it on that same context.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerPackageAddedReceiver(receiver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(receiver);
        // Detaching is also when the exit-or-splash showing flag is cleared.
        DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
    }

    public void registerPackageAddedReceiver(PackageAddedReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this data scheme to
        // match them.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    public class PackageAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String dataString = intent.getDataString();
                // For data such as package:com.example.app, everything after the first colon, here
                // com.example.app, is the package name.
                String pkgName = dataString.substring(dataString.indexOf(":") + 1);
                if (recommendAppList != null && recommendAppList.size() > 0) {
                    for (AdInfo adInfo : recommendAppList) {
                        // 更新实时数据
                        if (adInfo.getKey().equals(pkgName)) {
                            DownloadManager downloadManager = DownloadManager.getInstance(getContext());
                            downloadManager.deleteDownloadEntry(true, adInfo.getTargetUrl());
                            // Moves the installed app to the end, matching the loader's order of
                            // installed apps last.
                            recommendAppList.remove(adInfo);
                            recommendAppList.add(adInfo);
                            bindItemsOf(RecommendAdView.this);
                            // Returning right after the list changes stops the for-each loop,
                            // which would otherwise throw ConcurrentModificationException on its
                            // next step.
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Static entry point to bindItems for the inner receiver.
     */
    public static void bindItemsOf(RecommendAdView adView) {
        adView.bindItems();
    }
}
