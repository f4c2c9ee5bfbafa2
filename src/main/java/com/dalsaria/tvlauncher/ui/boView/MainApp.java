/*
 * Builds a launcher home screen in code from a list of apps and returns it wrapped in a
 * focus-border container. A fixed left column of four shortcut entries sits beside a vertically
 * scrolling grid with COWNUM tiles per row, and each tile shows one app's icon and label. Screen
 * size is read from the activity's default display and cached in static fields. The grid container
 * is kept in the public static r_main, so each call replaces whatever an earlier call stored
 * there.
 */
package com.dalsaria.tvlauncher.ui.boView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.List;

public class MainApp {

    private static int screenWidth;
    private static int screenHeigh;
    /**
     * Grid container holding one horizontal row per COWNUM apps. It is reassigned on every MainApp
     * call and placed inside a ScrollView.
     */
    public static LinearLayout r_main;
    private static FocusRelativeLayout focus1;
    /**
     * Tiles per grid row. It sets both the row count and the tile width, and is read only while a
     * screen is being built, so changing it affects only later builds.
     */
    public static int COWNUM = 5;
    /**
     * leftIcon and leftTitle are read in parallel by index 0 to 3 in the side-column loop, so both
     * must keep at least four entries in matching order.
     */
    private static int[] leftIcon = {R.drawable.ic_video_search, R.drawable.ic_clean, R.drawable.ic_fast_pass, R.drawable.ic_setting};
    private static String[] leftTitle = {"快搜", "清理", "快传", "设置"};

    /**
     * Expects myApps to be non-null. An empty list yields no grid rows and only the side column.
     * The returned view is the FocusRelativeLayout, whose only child is the horizontal root r_all.
     */
    public static View MainApp(Activity activity, Context context, final List<myPackage> myApps) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        LinearLayout r_all = new LinearLayout(context);
        r_all.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The side column takes one thirteenth of the screen width and the grid gets the rest. For
        // example, a 1920 px wide screen gives 147 px to the column and 1773 px to the grid.
        LinearLayout.LayoutParams lpLeftBannerItem = new LinearLayout.LayoutParams(screenWidth / 13, LinearLayout.LayoutParams.MATCH_PARENT);
        lpLeftBannerItem.setMargins(uiUtil.dip2px(context, 10), 0, 0, 0);
        lpLeftBannerItem.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(screenWidth - lpLeftBannerItem.width, screenHeigh);
        lpMain.setMargins(uiUtil.dip2px(context, 20), 0, 0, 0);

        r_main = new LinearLayout(context);
        r_main.setOrientation(LinearLayout.VERTICAL);
        r_main.setLayoutParams(lpMain);

        focus1 = new FocusRelativeLayout(context);
        focus1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The focus border drawable, scale and size are configured on the container before any
        // children are added to it.
        focus1.setBorderViewBg(R.drawable.img_focus1);
        focus1.setBorderScale(1.2f, 1.2f);
        focus1.setBorderViewSize(15, 15);
        focus1.setBorderShow(true);
        focus1.setOnFocusRelativeLayoutCallBack(new FocusRelativeLayout.FocusRelativeLayoutCallBack() {
            @Override
            public void onFocusInChild(ReflectionRelativeLayout child) {
                if (child.getId() + 1 < 5) {
                }
                if (child.getId() + 1 == myApps.size()) {
                }
            }

            @Override
            public void onFocusOutChild(ReflectionRelativeLayout child) {
            }
        });

        final LinearLayout main_view = new LinearLayout(context);

        // Tile size comes from splitting the grid width into COWNUM columns. With a grid width of
        // 1773 and COWNUM 5, each tile is 354 px minus 20dp wide and 354 px minus 60dp tall, so
        // tiles are wider than they are tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lpMain.width / COWNUM - uiUtil.dip2px(context, 20), lpMain.width / COWNUM - uiUtil.dip2px(context, 60));
        layoutParams.setMargins(0, 0, uiUtil.dip2px(context, 10), 0);

        // The icon is square, one third of the tile width plus 10dp. This single params object is
        // shared by every tile icon.
        final RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(layoutParams.width / 3 + uiUtil.dip2px(context, 10), layoutParams.width / 3 + uiUtil.dip2px(context, 10));

        // lpTitle only supplies MATCH_PARENT width and WRAP_CONTENT height. Each tile copies these
        // into fresh params, because its BELOW rule has to point at that tile's own icon.
        final RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout leftBannerItem = new LinearLayout(context);
        leftBannerItem.setOrientation(LinearLayout.VERTICAL);
        leftBannerItem.setGravity(Gravity.CENTER);
        leftBannerItem.setLayoutParams(lpLeftBannerItem);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenWidth / 13, screenWidth / 13);
        layoutParams1.setMargins(0, uiUtil.dip2px(context, 10), 0, uiUtil.dip2px(context, 20));
        // Builds four shortcut entries, each an icon above a title inside a
        // ReflectionRelativeLayout. No click or key handling is attached to them here.
        for (int i = 0; i < 4; i++) {
            LinearLayout ll = new LinearLayout(context);
            ll.setGravity(Gravity.CENTER);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setPadding(uiUtil.dip2px(context, 25), uiUtil.dip2px(context, 15), 0, uiUtil.dip2px(context, 5));
            ImageView icon = new ImageView(context);
            icon.setId(i);
            icon.setImageResource(leftIcon[i]);
            TextView title = new TextView(context);
            title.setText(leftTitle[i] + "");
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setTextSize(16);
            title.setGravity(Gravity.CENTER);

            ll.addView(icon);
            ll.addView(title);
            ReflectionRelativeLayout reflectionRelativeLayout = new ReflectionRelativeLayout(context);
            reflectionRelativeLayout.addView(ll);
            leftBannerItem.addView(reflectionRelativeLayout);
        }

        // keyNum walks myApps in order across all rows. It serves as both the list index and the
        // view id of each tile.
        int keyNum = 0;
        // The row count is ceil(size / COWNUM). For example, 12 apps give 2.4, which makes three
        // rows, with the last row holding only two tiles.
        double com1 = (double) myApps.size() / COWNUM;

        for (int i = 0; i < Math.ceil(com1); i++) {

            LinearLayout linearLayout = new LinearLayout(context);
            // Each row is one third of the screen height tall, so three rows fill about one screen
            // and any further rows scroll.
            final ViewGroup.LayoutParams lpLL = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeigh / 3);
            linearLayout.setLayoutParams(lpLL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int x = 0; x < COWNUM; x++) {
                // Guards the final partial row so that no index past the end of the list is read.
                if (keyNum < myApps.size()) {
                    final ImageView icon = new ImageView(context);
                    // The icon id equals keyNum so the title's BELOW rule can refer to it. The
                    // tile container also gets keyNum, which the focus callback reads back as
                    // child.getId().
                    icon.setId(keyNum);
                    icon.setTag("key");
                    icon.setImageDrawable(myApps.get(keyNum).getIcon());

                    lpIcon.addRule(RelativeLayout.CENTER_IN_PARENT);
                    icon.setLayoutParams(lpIcon);

                    TextView title = new TextView(context);
                    title.setText(myApps.get(keyNum).getLabel() + "");
                    title.setTextColor(Color.parseColor("#ffffff"));
                    title.setTextSize(18);
                    title.setGravity(Gravity.CENTER);

                    RelativeLayout.LayoutParams lpTileTitle = new RelativeLayout.LayoutParams(lpTitle.width, lpTitle.height);
                    lpTileTitle.addRule(RelativeLayout.BELOW, icon.getId());
                    title.setLayoutParams(lpTileTitle);

                    ReflectionRelativeLayout reflectionRelativeLayout = new ReflectionRelativeLayout(context);
                    reflectionRelativeLayout.setId(keyNum);
                    reflectionRelativeLayout.setLayoutParams(layoutParams);

                    reflectionRelativeLayout.addView(icon);
                    reflectionRelativeLayout.addView(title);
                    linearLayout.addView(reflectionRelativeLayout);
                    keyNum++;
                }
            }
            r_main.addView(linearLayout);
        }
        // Order matters: the side column is added to r_all before the ScrollView, so it appears on
        // the left. The "ScrollView" and "key" tags let callers locate these views with
        // findViewWithTag.
        r_all.addView(leftBannerItem);
        ScrollView s = new ScrollView(context);
        s.setTag("ScrollView");
        s.addView(r_main);
        r_all.addView(s);
        focus1.addView(r_all);

        return focus1;

    }
}
