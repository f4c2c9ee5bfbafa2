/*
 * Builds the recommended-apps screen: a title bar with an item counter, a hidden error tip and a
 * five-column grid of Tile views. loadData reads the app list from the activity's intent and shows
 * up to ten apps, putting not-installed or outdated ones first and filling free slots with
 * installed ones. Each tile is posted to the adapter on the UI thread and tagged "ap-N" with its
 * grid position. The key handler parses N from the focused view to move focus by one cell or one
 * row of five and to refresh the counter. With no list, nodata is set, the tip shows and OK
 * reloads.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.filemanager.bean.AppBean;
import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;
import com.dalsaria.filemanager.libs.apprecomand.cache.ImageCache;
import com.dalsaria.filemanager.libs.apprecomand.factory.Factory;
import com.dalsaria.filemanager.libs.apprecomand.util.Axis;
import com.dalsaria.filemanager.tools.http.ImageDownloader;
import com.dalsaria.filemanager.view.ShareView;
import com.dalsaria.tvlauncher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主屏
 *
 */
public class Main extends RelativeLayout implements Screen {

    private LinearLayout tip;
    private GridView grid;
    private ListAdaptor adapter;
    /**
     * Set when the intent carried no app list; while it is true, OK calls reload instead of acting
     * on a tile.
     */
    protected boolean nodata;
    private KeyHandler keyhandler;
    /**
     * Holds the tiles shown, keyed by package name. loadData uses its size to know how many of the
     * ten slots are still free.
     */
    private HashMap<String, Tile> tiles;
    private final int NUM_COLUMNS = 5;
    private final int ITEM_WIDTH = Axis.scaleX(312);
    private final int ITEM_HEIGHT = Axis.scaleY(385);
    /**
     * Static flag shared with Tile, whose touch listener sets it to true. While it is true, the
     * scroll listener leaves the grid selection alone. This class only reads it.
     */
    public static boolean isMouse = false;
    private ShareView shareView;//显示当前选中第几个
    private int totalCount;//总icon个数
    /**
     * 构造
     */
    public Main(final Context context) {
        super(context);
        tiles = new HashMap<String, Tile>();
        shareView = new ShareView(context);
        shareView.setTitle("必备应用");
        shareView.setSize("");
        super.addView(shareView);
        tip = new LinearLayout(context);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setVisibility(INVISIBLE);
        TextView tv = new TextView(context);
        tv.setText("获取网络数据失败");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(50);
        tip.addView(tv);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(ImageCache.readImage("rec.png"));
        tip.addView(iv);

        // 水平、垂直居中
        super.addView(tip, Factory.createAnchorParams(LayoutParams.MATCH_PARENT, 0, 0,
                0x100 | 0x200));

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The space left after a 220-unit margin and five item widths is split into six equal
        // gaps, one on each side and one between each pair of columns, and used for both spacings.
        // For example, with unscaled values on a 1920-wide screen: 1920 - 220 - 5*312 = 140, and
        // 140 / 6 = 23 after integer division.
        int width = Axis.getWidth() - Axis.scaleX(220) - ITEM_WIDTH * NUM_COLUMNS;
        int offsets = width / (NUM_COLUMNS + 1);
        grid = (GridView) li.inflate(R.layout.grid, null);
        grid.setColumnWidth(ITEM_WIDTH);
        grid.setNumColumns(NUM_COLUMNS);
        grid.setHorizontalSpacing(offsets);
        grid.setVerticalSpacing(offsets);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops and input came from keys, the grid selection is put back on
                // the focused tile. Its position is the number after the dash in its "ap-N" tag.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    if (keyhandler.getCur() != null && isMouse == false) {
                        String tag = (String) keyhandler.getCur().getTag();
                        String[] tagParts = tag.split("-");
                        int id = Integer.parseInt(tagParts[1]);
                        grid.setSelection(id);
                    }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // The grid is placed at 110,180 with a size of 1700 by 900, scaled through Factory.
        super.addView(grid, Factory.createRelativeLayoutParams(110, 180, 1700, 900));
        adapter = new ListAdaptor();
        grid.setAdapter(adapter);

        keyhandler = new KeyHandler(this) {

            @SuppressLint("NewApi")
            @Override
            public void up() {
                // With nothing focused yet, any direction just focuses the first tile.
                if (cur == null) {
                    RecommandAppActivity.getInstance().setFocus("ap-0");
                } else {
                    String tag = (String) cur.getTag();
                    String[] tagParts = tag.split("-");
                    int id = Integer.parseInt(tagParts[1]);
                    // Moving up needs a row above, so ids 0 to 4 do nothing. The counter is
                    // one-based: from id 7, focus goes to ap-2 and the counter shows 3.
                    if (id >= 5) {
                        RecommandAppActivity.getInstance().waitFocus("ap-" + (id - 5));
                        grid.smoothScrollToPosition(id - 5);
                        showShooseItem(id - 5 + 1, totalCount, false);
                    }
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void down() {
                if (cur == null) {
                    RecommandAppActivity.getInstance().setFocus("ap-0");
                } else {
                    String tag = (String) cur.getTag();
                    String[] tagParts = tag.split("-");
                    int id = Integer.parseInt(tagParts[1]);
                    // Moving down needs a full row below. With 10 tiles, id 4 moves to ap-9, but
                    // id 5 stays because 5 is not below 10 - 5.
                    if (id < adapter.getCount() - NUM_COLUMNS) {
                        RecommandAppActivity.getInstance().waitFocus("ap-" + (id + 5));
                        grid.smoothScrollToPosition(id + 5);
                        showShooseItem(id + 5 + 1, totalCount, false);

                    }
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void left() {
                if (cur == null) {
                    RecommandAppActivity.getInstance().setFocus("ap-0");
                } else {
                    String tag = (String) cur.getTag();
                    String[] tagParts = tag.split("-");
                    int id = Integer.parseInt(tagParts[1]);
                    // The counter shows id, which is the one-based number of the new position id -
                    // 1; for example, leaving ap-3 for ap-2 shows 3.
                    if (id > 0) {
                        RecommandAppActivity.getInstance().setFocus("ap-" + (id - 1));
                        grid.smoothScrollToPosition(id - 1);
                        showShooseItem(id , totalCount, false);
                    }
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void right() {
                if (cur == null) {
                    RecommandAppActivity.getInstance().setFocus("ap-0");
                } else {
                    String tag = (String) cur.getTag();
                    String[] tagParts = tag.split("-");
                    int id = Integer.parseInt(tagParts[1]);
                    // Stops at the last tile. id + 2 is the one-based number of the new position
                    // id + 1.
                    if (id < adapter.getCount() - 1) {
                        RecommandAppActivity.getInstance().setFocus("ap-" + (id + 1));
                        grid.smoothScrollToPosition(id + 1);
                        showShooseItem(id+2, totalCount, false);
                    }
                }
            }

            @Override
            public void ok() {
                if (nodata) {
                    reload();
                } else {
                    // With no focused view, OK only focuses the first tile; a focused Tile handles
                    // the click itself.
                    if (cur == null) {
                        RecommandAppActivity.getInstance().setFocus("ap-0");
                    } else if (cur instanceof Tile) {
                        ((Tile) cur).doClick();
                    }
                }
            }

            @Override
            public void back() {
                RecommandAppActivity.getInstance().quit();
            }

        };
    }

    /**
     * Clears the no-data state, swaps in an empty adapter so earlier rows disappear, and loads the
     * list again.
     */
    protected void reload() {
        nodata = false;
        tip.setVisibility(INVISIBLE);
        adapter = new ListAdaptor();
        grid.setAdapter(adapter);
        loadData();
    }

    /**
     * 解析传递过来的推荐应用数据
     */
    public void loadData() {
        // The list comes from the activity's intent extra "recomandApps". When it is absent, the
        // screen enters the no-data state instead.
        ArrayList<AppBean> data = RecommandAppActivity.getInstance().getIntent().getParcelableArrayListExtra("recomandApps");
        if (data != null) {
            ArrayList<Tile> unNeedToShowApps = new ArrayList<Tile>();
            int index = 0;
            for (AppBean temp : data) {
                Tile tile = new Tile(RecommandAppActivity.getInstance());
                String icon = temp.getIconUrl();
                // Only the part after the last slash names the cached icon; for example,
                // ".../icons/app.png" gives "app.png". The downloader gets the full address, with
                // the tile as its target.
                tile.setIcon(icon.substring(icon.lastIndexOf("/") + 1));
                ImageDownloader.getInstance().start(icon, tile);
                tile.setName(temp.getTitle());
                tile.setUrl(temp.getDbUrl());
                tile.setId(temp.getAppid());
                tile.setPackname(temp.getPackName());
                tile.setAppCode(temp.getAppCode());
                // Order matters here. setVer compares the installed version of the package set
                // above with the app code set just before, so both must already be set for update
                // to be computed.
                tile.setVer(temp.getAppVer());

                // checkInstalled also records the installed state that the tile draws and acts on.
                boolean flag = tile.checkInstalled();
                // 未安装或需要更新的应用优先显示，最多10个
                if (!flag || tile.isUpdate()) {
                    final RelativeLayout layout = new RelativeLayout(RecommandAppActivity.getInstance());
                    layout.addView(tile, new android.widget.RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
                    // The tag carries the grid position used for focus and for the counter. index
                    // counts the tiles added so far.
                    tile.setTag("ap-" + index);
                    index++;
                    addTile(layout);
                    tiles.put(tile.getPackname(), tile);
                    // After ten preferred apps, the rest of the list is not examined.
                    if(index==10)
                        break;
                } else {// 已安装且不需要更新
                    unNeedToShowApps.add(tile);
                }

            }
            //当条件满足的app数目不足十个时，从该数组中补充
            if(tiles.size()<10) {
                // i is the one-based slot being filled, and k walks the installed apps in list
                // order; the tag uses i - 1. With 7 preferred tiles, slots 8 to 10 take up to
                // three installed apps as ap-7 to ap-9.
                for (int i = tiles.size() + 1,k=0; i <= 10 && k < unNeedToShowApps.size(); i++, k++) {
                    Tile tile = unNeedToShowApps.get(k);
                    tile.setTag("ap-" + (i - 1));
                    final RelativeLayout layout = new RelativeLayout(RecommandAppActivity.getInstance());
                    layout.addView(tile, new android.widget.RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT));
                    addTile(layout);
                    tiles.put(tile.getPackname(), tile);
                    index++;
                }
            }

            // The total shown is the number of tiles this method added, at most 10.
            totalCount=index;
            // The counter starts at item 1. postInvalidate is used here because it works from any
            // thread, while key moves call invalidate.
            showShooseItem(1, totalCount, true);
            // Posted after the tile-adding runnables, so focusing ap-0 is queued behind them on
            // the UI thread.
            RecommandAppActivity.getInstance().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    RecommandAppActivity.getInstance().waitFocus("ap-0");
                }
            });
            nodata = false;
        } else {
            nodata = true;
            tip.setVisibility(VISIBLE);
        }
    }

    /**
     * 添加条目到GridView
     */
    protected void addTile(final View t) {
        // The adapter is changed only on the UI thread, and the grid is notified after each added
        // tile.
        RecommandAppActivity.getInstance().runOnUiThread(new Runnable() {
            public void run() {
                adapter.addItem(t);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * 获取View
     */
    public View getView() {
        return this;
    }

    /**
     * 获取按键处理类
     */
    public KeyHandler getKeyHandler() {
        return keyhandler;
    }

    /**
     * Matches the tag of the first tile.
     */
    public String getDefaultFocus() {
        return "ap-0";
    }

    private void showShooseItem(int curcnt, int totalCount , boolean postInvalidate)
    {
        // Builds the counter text; for example, curcnt 3 and totalCount 10 give "第3个/共10个".
        String size = String.format("%s%d%s%d%s", "第", curcnt, "个/共",totalCount, "个");
        shareView.setSize(size );
        if(postInvalidate) {
            shareView.postInvalidate();
        }else {
            shareView.invalidate();
        }
    }

}
