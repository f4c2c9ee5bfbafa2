/*
 * Builds a vertical column of focusable tiles from a list of Item descriptions, and paints a focus
 * highlight bitmap in the container's own onDraw, beneath the children. Callers add items with
 * addIcon and then call resetUi to rebuild the child views. Items with a bigImgUrl load an image
 * asynchronously; the rest show a local icon with a label. Focus and click events on each tile are
 * forwarded to an OnItemCallback, and focus also rebuilds the matrix that onDraw uses to place the
 * highlight over the focused tile.
 */
package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.interfase.BitmapCallback;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.mvp.presenter.IndexActivityPresenter;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.ArrayList;

public class ZMLeftIconLinearLayout extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    /**
     * Whether a tile currently holds focus; onDraw paints the highlight only while this is true.
     */
    private boolean hasFocused;
    private Bitmap focusedImageViewBitmap;

    /**
     * Size of the highlight bitmap. Starting at 1 keeps the scale division in onFocusChange from
     * dividing by zero before a bitmap is set.
     */
    private int bitmapW = 1;
    private int bitmapH = 1;

    /**
     * Scale and translation that map the highlight bitmap onto the focused tile; rebuilt each time
     * a tile gains focus.
     */
    private Matrix matrix;
    private ArrayList<Item> itemSet;
    private OnItemCallback onItemCallback;

    /**
     * Divisors in the scale formula; values below 1 enlarge the highlight. For example, 0.8 with a
     * 100-px bitmap and a 140-px tile gives 140 / 80 = 1.75, so the highlight is drawn 175 px
     * tall.
     */
    private float heightPercent = 1f;
    private float widthPercent = 1f;


    public ZMLeftIconLinearLayout(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        // A ViewGroup skips onDraw by default, and the highlight is painted there.
        setWillNotDraw(false);
        this.context = context;
        itemSet = new ArrayList<>();
        matrix = new Matrix();
        setGravity(Gravity.CENTER);

    }

    /**
     * Removes every child and rebuilds one 168 by 140 RelativeLayout per item in list order. Each
     * row is placed BELOW the previous item's id, so item ids must differ for the chain to
     * resolve. Each row is tagged with its item's name.
     */
    public void resetUi() {
        removeAllViews();
        for (int i = 0; i < itemSet.size(); i++) {
            Item item = itemSet.get(i);
            RelativeLayout rlItem = new RelativeLayout(context);
            rlItem.setId(item.itemId);
            rlItem.setTag(item.name);
            addView(rlItem);
            if (i > 0) {
                UIFactory.setRelativeLayoutMargin(itemSet.get(i - 1).itemId, rlItem, 0, 0, 0, 0, 168, 140, new int[]{RelativeLayout.BELOW});
            } else {
                UIFactory.setRelativeLayoutMargin(rlItem, 0, 0, 0, 0, 168, 140);
            }


            rlItem.setGravity(Gravity.CENTER);
            // Items without a bigImgUrl get an icon view with id iv_downview_icon and a white
            // label under it; setImageIcon later finds the icon by that id.
            if (TextUtil.isEmpty(item.bigImgUrl)) {

                ImageView ivIcon = new ImageView(context);
                ivIcon.setId(R.id.iv_downview_icon);
                rlItem.addView(ivIcon);
                ivIcon.setImageResource(item.imageViewId);
                UIFactory.setRelativeLayoutMargin(ivIcon, 0, 0, 0, 0, 83, 94, new int[]{RelativeLayout.CENTER_HORIZONTAL});


                TextView tvName = new TextView(context);
                tvName.setText(item.name);
                tvName.setTextSize(DensityUtil.scaleSize(22));
                tvName.setTextColor(Color.WHITE);
                rlItem.addView(tvName);

                ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                // After addView the label carries RelativeLayout params. These rules centre it
                // under the icon, and the negative top margin pulls it slightly upward.
                if (layoutParams instanceof LayoutParams) {
                    ((LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, R.id.iv_downview_icon);
                    ((LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ((LayoutParams) layoutParams).topMargin = Axis.scale(-3);
                    tvName.setLayoutParams(layoutParams);
                }


            } else {


                final ImageView bigView = new ImageView(context);
                rlItem.addView(bigView);

                // The image arrives asynchronously through the presenter. This view has no
                // iv_downview_icon id, so setImageIcon never updates these tiles.
                IndexActivityPresenter.getThemeIcon(item.bigImgUrl, new BitmapCallback() {
                    @Override
                    public void onCallBack(Bitmap bitmap) {
                        if (bigView != null) {
                            bigView.setImageBitmap(bitmap);
                        }
                    }
                });

                UIFactory.setRelativeLayoutMargin(bigView, 0, 0, 0, 0, 106, 120, new int[]{RelativeLayout.CENTER_IN_PARENT});


            }


            // Each tile takes focus itself, not the container, and reports both focus and click to
            // this class.
            rlItem.setFocusable(true);

            rlItem.setOnFocusChangeListener(this);

            rlItem.setOnClickListener(this);


        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Loads the resource and records its size for the scale math in onFocusChange.
     */
    public void setFocusedImageView(int resourceId) {
        focusedImageViewBitmap = BitmapUtil.getBitmapFromId(context, resourceId);
        setBitmapSize();
    }

    /**
     * A null bitmap leaves the previous highlight and its size in place.
     */
    public void setFocusedImageView(Bitmap bitmap) {
        if (bitmap != null) {
            focusedImageViewBitmap = bitmap;
            setBitmapSize();
        }
    }


    /**
     * index is a child position, which matches item order after resetUi; tiles built from
     * bigImgUrl are skipped because they lack the icon id.
     */
    public void setImageIcon(Bitmap bitmap, int index) {
        if (bitmap != null && getChildCount() > index) {
            View childAt = getChildAt(index);
            if (childAt != null) {
                View childAtViewById = childAt.findViewById(R.id.iv_downview_icon);
                if (childAtViewById != null && childAtViewById instanceof ImageView) {
                    BitmapUtil.setTranslateBitmap(context, (ImageView) childAtViewById, bitmap, 800);
                }
            }
        }
    }

    /**
     * Stores the bitmap's width and height for the scale and offset math in onFocusChange.
     */
    private void setBitmapSize() {
        if (focusedImageViewBitmap != null) {
            bitmapW = focusedImageViewBitmap.getWidth();
            bitmapH = focusedImageViewBitmap.getHeight();
            RectF rectF = new RectF(0, 0, bitmapW, bitmapH);
            matrix.mapRect(rectF);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onFocusChange calls invalidate, so this runs after every focus change and draws or omits
        // the highlight.
        if (focusedImageViewBitmap != null && hasFocused) {
            canvas.drawBitmap(focusedImageViewBitmap, matrix, null);
        }

    }

    /**
     * Appends without checking for a duplicate itemId; resetUi must run afterwards for the item to
     * appear.
     */
    public void addIcon(Item item) {
        if (item == null || itemSet == null) {
            return;
        }
        itemSet.add(item);
    }


    /**
     * Removes the first item with the same itemId and then inserts at index in the shortened list.
     * For example, replacing A in [A,B,C] at index 2 gives [B,C,A']. An index beyond the new size
     * throws IndexOutOfBoundsException.
     */
    public void addIcon(int index, Item item) {
        if (item == null || itemSet == null) {
            return;
        }

        // Replace any existing item with the same id
        for (int i = 0; i < itemSet.size(); i++) {
            Item itemE = itemSet.get(i);
            if (itemE.itemId == item.itemId) {
                itemSet.remove(itemE);
                break;
            }
        }

        itemSet.add(index, item);
    }

    public void setHeightPercent(float heightPercent) {
        this.heightPercent = heightPercent;
    }

    public void setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (onItemCallback != null) {
            onItemCallback.onLeftIconItemFocused(v, hasFocus);
        }
        this.hasFocused = hasFocus;

        // Scales the bitmap so bitmapW*widthPercent matches the tile width, centres it
        // horizontally, and places two fifths of the vertical overflow above the tile. For
        // example, a 168x140 tile at (0,140) with a 200x180 bitmap and percents of 0.8 gives
        // scales 1.05 and about 0.972. The drawn size is 210x175, so x = -21 and y = 140 - 14 =
        // 126.
        if (hasFocused) {
            matrix.reset();
            float scaleX = v.getMeasuredWidth() / (float) (bitmapW * widthPercent);
            float scaleY = v.getMeasuredHeight() / (float) (bitmapH * heightPercent);
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(v.getLeft() - (bitmapW * scaleX - v.getMeasuredWidth()) / 2, v.getTop() - (bitmapH * scaleY - v.getMeasuredHeight()) / 5f * 2);

        }
        invalidate();

    }

    @Override
    public void onClick(View v) {
        if (onItemCallback != null) {
            onItemCallback.onLeftIconItemClick(v);
        }
    }

    public void setOnItemCallback(OnItemCallback onItemCallback) {
        this.onItemCallback = onItemCallback;
    }

    public interface OnItemCallback {

        void onLeftIconItemClick(View view);

        void onLeftIconItemFocused(View view, boolean hasFoucused);
    }

    /**
     * compareTo orders items by ascending itemId; comparing with an object that is not an Item
     * throws ClassCastException.
     */
    public static class Item implements Comparable {
        public int imageViewId;
        public String name;
        public int itemId;
        public String bigImgUrl;

        @Override
        public int compareTo(@NonNull Object another) {
            return this.itemId - ((Item) another).itemId;
        }

        /**
         * Local-icon item; bigImgUrl stays null, so resetUi builds the icon and label for it.
         */
        public Item(String name, int imageViewId, int itemId) {
            this.name = name;
            this.imageViewId = imageViewId;
            this.itemId = itemId;

        }

        /**
         * Remote-image item; imageViewId stays 0 because resetUi does not use it on this path.
         */
        public Item(String name, String bigImgUrl, int itemId) {
            this.name = name;
            this.bigImgUrl = bigImgUrl;
            this.itemId = itemId;
        }
    }
}
