/*
 * Builds ViewPager pages from OpenAbilityBean entries and picks the layout by each bean's numeric
 * type. Type 4097 goes to a Type1ViewHolder. Five grouped types parse the bean's JSON into an
 * Ability, which is shown in a horizontal grid with exposure reporting. Other types, and JSON that
 * fails to parse, get a default layout. Exposure objects for live pages sit in a position-keyed
 * map that instantiateItem fills and destroyItem clears, and setPrimaryItem uses them to run
 * exposure checks when a page becomes current. The callback is read only while pages are built, so
 * it should be set before the pager creates them.
 */
package com.dalsaria.launcher.ability.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.ability.OpenAbilityBean;
import com.dalsaria.launcher.ability.owner.OpenAbilityDefaultViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub1ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub2ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub3ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType2Sub4ViewHolderOwner;
import com.dalsaria.launcher.ability.owner.OpenAbilityType3Sub3ViewHolderOwner;
import com.dalsaria.launcher.ability.utils.RVItemExposureListener;
import com.dalsaria.launcher.ability.viewer.Type1ViewHolder;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.adapter.AdapterHelper;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.DeviceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.wangjie.seizerecyclerview.attacher.Func1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenAbilityPagerAdapter extends PagerAdapter {

    private static final String TAG = "OpenAbilityPagerAdapter";
    /**
     * Page source, indexed by pager position; getCount reports zero pages when it is null.
     */
    private List<OpenAbilityBean> openAbilityBeans;
    private Context context;
    private Gson gson = new Gson();
    /**
     * Starts at -1 before the first setPrimaryItem call; after that, setPrimaryItem stores the new
     * primary position here, and the grid exposure listeners read it as the pager's current
     * position.
     */
    private int lastPosition = -1;
    /**
     * primaryItem is the view last passed to setPrimaryItem. lastPrimaryItem is the view that was
     * primary before the most recent change of position, so repeated calls for the same position
     * leave it unchanged.
     */
    private View primaryItem, lastPrimaryItem;
    /**
     * Maps page position to its exposure object: a Type1ViewHolder for type 4097 pages or an
     * RVItemExposureListener for grid pages. Default-layout pages have no entry.
     */
    private Map<Integer, Object> map = new HashMap<>();

    private OpenAbilityPagerAdapterCallback callback;

    /**
     * Divisor for the background decode size, replaced in the constructor by
     * DeviceUtil.getDeviceLevel; a value of 2 decodes grid backgrounds at 960x540.
     */
    private int loadPicType = 2;

    public OpenAbilityPagerAdapter(List<OpenAbilityBean> openAbilityBeans, Context context) {
        Log.e(TAG, "OpenAbilityPagerAdapter:" + openAbilityBeans.size());
        this.openAbilityBeans = openAbilityBeans;
        this.context = context;

        loadPicType = DeviceUtil.getDeviceLevel(context);
    }

    @Override
    public int getCount() {
        return openAbilityBeans == null ? 0 : openAbilityBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager can call this repeatedly for the same page, so the previous primary view is
        // saved only when the position actually changes.
        if (lastPosition != position) {
            lastPrimaryItem = primaryItem;
            lastPosition = position;
        }
        primaryItem = (View) object;

        if (null != map) {
            Object viewHolder = map.get(position);
            if (null != viewHolder) {
                // Every call re-runs the check for the current page: grid pages check which
                // children are exposed, and type 4097 pages run their own upload check.
                if (viewHolder instanceof RVItemExposureListener) {
                    ((RVItemExposureListener) viewHolder).checkChildExposeStatus();
                } else if (viewHolder instanceof Type1ViewHolder) {
                    ((Type1ViewHolder) viewHolder).checkUpload();
                }
            }
        }
    }

    public View getPrimaryItem() {
        return primaryItem;
    }

    public View getLastPrimaryItem() {
        return lastPrimaryItem;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // view holders and map entries are recreated rather than reused.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Log.e(TAG, "position:" + position);
        final OpenAbilityBean openAbilityBean = openAbilityBeans.get(position);

        View pageView;

        // Type 4097 builds one full page through a Type1ViewHolder, which is stored both as the
        // view tag and in the map so that setPrimaryItem can trigger its upload check.
        if (4097 == openAbilityBean.getType()) {

            final Ability ability;
            try {
                ability = gson.fromJson(openAbilityBean.getContent(), Ability.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                //若JSON格式不合法，默认显示具有缺省背景的页面
                pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
                // This early return skips the shared addView at the end, so the view must be added
                // here; it gets no map entry, so no exposure check runs for it.
                container.addView(pageView);
                return pageView;
            }
            Type1ViewHolder type1ViewHolder = new Type1ViewHolder(container.getContext(), ability, openAbilityBean.getPackageName());
            pageView = type1ViewHolder.getView(container, callback);
            pageView.setTag(type1ViewHolder);
            type1ViewHolder.setMyPosition(position);
            map.put(position, type1ViewHolder);
        } else if (8196 == openAbilityBean.getType() ||
                8195 == openAbilityBean.getType() ||
                8194 == openAbilityBean.getType() ||
                8193 == openAbilityBean.getType() ||
                12291 == openAbilityBean.getType()) {
            // The five grouped types share one grid layout, and the owners registered below decide
            // how the items are drawn.
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_type_2, container, false);

            HorizontalGridView rv = pageView.findViewById(R.id.rv);

            final Ability ability;
            try {
                ability = gson.fromJson(openAbilityBean.getContent(), Ability.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                //若JSON格式不合法，默认显示具有缺省背景的页面
                pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
                container.addView(pageView);
                return pageView;
            }

            final FilteringAdapter<Ability.Item> adapter = new FilteringAdapter<>();
            // every item of a page uses the view type of the page; -214340 is the fallback type
            adapter.setItemTypeGetter(new Func1<Ability.Item, Integer>() {
                @Override
                public Integer call(Ability.Item item) {
                    if (8196 == openAbilityBean.getType()) {
                        return 8196;
                    }
                    if (8195 == openAbilityBean.getType()) {
                        return 8195;
                    }
                    if (8194 == openAbilityBean.getType()) {
                        return 8194;
                    }
                    if (8193 == openAbilityBean.getType()) {
                        return 8193;
                    }
                    if (12291 == openAbilityBean.getType()) {
                        return 12291;
                    }
                    return -214340;
                }
            });
            // Each owner is registered under the same number the type getter returns and receives
            // the bean's package name and the pager callback; the default owner at -214340
            // receives neither.
            OpenAbilityType2Sub4ViewHolderOwner openAbilityType2Sub4ViewHolderOwner = new OpenAbilityType2Sub4ViewHolderOwner(rv.getContext(), adapter, openAbilityBean.getPackageName());
            openAbilityType2Sub4ViewHolderOwner.setCallback(callback);
            adapter.registerViewHolderOwner(8196, openAbilityType2Sub4ViewHolderOwner);
            OpenAbilityType2Sub3ViewHolderOwner openAbilityType2Sub3ViewHolderOwner = new OpenAbilityType2Sub3ViewHolderOwner(rv.getContext(), adapter, openAbilityBean.getPackageName());
            openAbilityType2Sub3ViewHolderOwner.setCallback(callback);
            adapter.registerViewHolderOwner(8195, openAbilityType2Sub3ViewHolderOwner);
            OpenAbilityType2Sub2ViewHolderOwner openAbilityType2Sub2ViewHolderOwner = new OpenAbilityType2Sub2ViewHolderOwner(rv.getContext(), adapter, openAbilityBean.getPackageName());
            openAbilityType2Sub2ViewHolderOwner.setCallback(callback);
            adapter.registerViewHolderOwner(8194, openAbilityType2Sub2ViewHolderOwner);
            OpenAbilityType2Sub1ViewHolderOwner openAbilityType2Sub1ViewHolderOwner = new OpenAbilityType2Sub1ViewHolderOwner(rv.getContext(), adapter, openAbilityBean.getPackageName());
            openAbilityType2Sub1ViewHolderOwner.setCallback(callback);
            adapter.registerViewHolderOwner(8193, openAbilityType2Sub1ViewHolderOwner);
            OpenAbilityType3Sub3ViewHolderOwner openAbilityType3Sub3ViewHolderOwner = new OpenAbilityType3Sub3ViewHolderOwner(rv.getContext(), adapter, openAbilityBean.getPackageName());
            openAbilityType3Sub3ViewHolderOwner.setCallback(callback);
            adapter.registerViewHolderOwner(12291, openAbilityType3Sub3ViewHolderOwner);
            adapter.registerViewHolderOwner(-214340, new OpenAbilityDefaultViewHolderOwner(rv.getContext(), adapter));
            adapter.attachToRecyclerView(rv);
            // Every item gets a scaled margin of 26 on each side, widened to 86 on the outer edge
            // of the first and last items. With three items, item 0 gets 86/26, item 1 gets 26/26
            // and item 2 gets 26/86. A single item is both first and last, but the else-if gives
            // it only the wider left margin.
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int currentItem = parent.getChildAdapterPosition(view);
                    // Offsets are computed at layout time, so this reads the count from the
                    // wrapped adapter set below.
                    int count = parent.getAdapter().getItemCount();
                    Log.e(TAG, "position:" + currentItem + "   count:" + count);
                    outRect.left = GonScreenAdapter.getInstance().scaleX(26);
                    outRect.right = GonScreenAdapter.getInstance().scaleX(26);
                    if (currentItem == 0) {
                        outRect.left = GonScreenAdapter.getInstance().scaleX(86);
                    } else if (currentItem == count - 1) {
                        outRect.right = GonScreenAdapter.getInstance().scaleX(86);
                    }
                }
            });
            rv.setAdapter(AdapterHelper.wrap(adapter));
            // Items are set only after the adapter is attached and wrapped and the grid is
            // decorated; a full refresh then draws the grid.
            adapter.setList(ability.getItems());
            adapter.notifyDataSetChanged();

            // Reports each exposed grid item with its 1-based rank, so childPosition 0 is sent as
            // "1". The action is the item's title, or the item serialized as JSON when the title
            // is empty. Any failure, such as a child position past the item list, is printed and
            // skipped.
            RVItemExposureListener rvItemExposureListener = new RVItemExposureListener(rv, new RVItemExposureListener.IOnExposureListener() {
                @Override
                public void onExposure(int childPosition) {
                    try {
                        Ability.Item item = ability.getItems().get(childPosition);
                        String action = TextUtils.isEmpty(item.getTitle()) ? gson.toJson(item) : item.getTitle();
                        DataReportUploader.getInstance()
                                .reportRecContent(openAbilityBeans.get(position).getPackageName(), "",
                                        item.getTitle() == null ? "" : item.getTitle(), String.valueOf(childPosition + 1), "show", action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean onUpload(List<Integer> childPositions) {
                    // Returns true for every upload request without further checks.
                    return true;
                }

                @Override
                public int getCurrentPosition() {
                    // Hands the pager's current primary position to the listener, which also
                    // receives this page's index as its last constructor argument.
                    return lastPosition;
                }
            }, position);
            map.put(position, rvItemExposureListener);

            final NewRoundedImageView newRoundedImageView = pageView.findViewById(R.id.iv_bg);
            if (null != newRoundedImageView) {
                // The background uses the Ability's bgUrl, or the bundled default drawable when
                // that is empty. Glide decodes it at 1920x1080 divided by loadPicType, and a
                // failed load leaves a solid background color instead.
                Object url = TextUtils.isEmpty(ability.getBgUrl()) ? R.drawable.bg_launcher_default_new : ability.getBgUrl();
                newRoundedImageView.setVisibility(View.VISIBLE);
                int width = 1920 / loadPicType, height = 1080 / loadPicType;
                Glide.with(newRoundedImageView.getContext())
                        .load(url)
                        .into(new SimpleTarget<GlideDrawable>(width, height) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                                newRoundedImageView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                newRoundedImageView.setBackgroundColor(newRoundedImageView.getResources().getColor(R.color.setting_activity_background));
                            }
                        });
            }
        } else {
            // Unknown types get the default layout and no map entry, so setPrimaryItem does
            // nothing for them.
            pageView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_open_ability_default, container, false);
        }

        // Shared add for the paths that did not return early; ViewPager expects the view to be
        // attached before it is returned.
        container.addView(pageView);

        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Log.e(TAG, "destroyItem:" + position);
        container.removeView((View) object);
        // Removing the entry stops setPrimaryItem from running exposure checks on a destroyed
        // page.
        map.remove(position);

    }

    /**
     * Only pages built after this call receive the new callback; existing pages keep the one they
     * were given.
     */
    public void setCallback(OpenAbilityPagerAdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * This adapter only forwards the callback to the page builders and never calls it itself.
     */
    public interface OpenAbilityPagerAdapterCallback {
        void onKeyDown();

        void onKeyUp();
    }

}
