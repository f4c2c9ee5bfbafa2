/*
 * Shows message titles as focusable rows in a RecyclerView and keeps D-pad focus on a sensible
 * view when rows are removed. onBindHolder sets each row's text and a focus listener that forwards
 * to the base adapter's item-focus listener and switches the title between a looping marquee and
 * an end ellipsis. removeItem moves focus first, then lets the base adapter delete the row.
 * Callers supply the no-data and bottom views used when the list runs empty; resetData undoes the
 * focus link made at that point once data returns.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.MessageIndex;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageIndex, MessageAdapter.MeesageHolder> {


    /**
     * Receives focus when the last remaining row is removed; it may be null, in which case focus
     * is not moved there.
     */
    private View noDataFocusedView;
    /**
     * Its id becomes the DOWN target of the no-data view when the list empties.
     */
    private View bottomFocusedView;
    private Bitmap imageItemBitmap;
    /**
     * When false, removeItem deletes rows without moving focus first.
     */
    private boolean isItemChangeHasFoc = true;

    public MessageAdapter(Context context, List<MessageIndex> datas) {
        super(context, datas);
    }

    @Override
    protected MeesageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MeesageHolder(LayoutInflater.from(context).inflate(R.layout.item_message_index, parent, false));
    }

    @Override
    protected void onBindHolder(final MeesageHolder holder, final int position) {
        // The id is a fixed base plus the position, so rows at different positions get different
        // ids; the id is set again on every bind.
        holder.itemView.setId(11111111 + position);
        // The listener is replaced on every bind and reports the position captured at bind time.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (onItemFocusChangedListner != null) {
                    onItemFocusChangedListner.onItemFocusChanged(position, hasFocus, v);
                }
                if (hasFocus) {
                    holder.tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);// choose how to ellipsize the text (here using marquee to scroll text)
                    holder.tvContent.setMarqueeRepeatLimit(-1);  // -1 for always repeat; could be 0 for none, or 3 for example
                } else {
                    holder.tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    holder.tvContent.setMarqueeRepeatLimit(0);
                }
            }
        });

        MessageIndex messageIndex = datas.get(position);
        holder.tvContent.setText(messageIndex.title);
    }

    @Override
    public void resetData(List<MessageIndex> values) {
        // A null or empty list is ignored, so the current rows stay as they are.
        if (values != null && values.size() > 0) {
            if (noDataFocusedView != null) {
                // This drops the DOWN target set on the no-data view when the last item was
                // removed.
                noDataFocusedView.setNextFocusDownId(View.NO_ID);
            }
            datas.clear();
            datas.addAll(values);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int position) {
        // Focus moves before super.removeItem, while the row being removed still exists as a
        // child. Otherwise focus can be lost with the view. The row at the next position is
        // preferred, then the previous one.
        if (recyclerView != null && isItemChangeHasFoc) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int allCount = layoutManager.getItemCount();
            // Example with 3 items: removing position 0 or 1 focuses the row at position 1 or 2.
            // Removing position 2 takes the else branch and focuses position 1. A position past
            // the last item moves no focus.
            if (position < allCount - 1) {
                View nextView = layoutManager.findViewByPosition(position + 1);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            } else if (position == allCount - 1) {
                // With a single item, position - 1 is -1, no child matches it, and focus falls
                // through to the no-data view.
                View targectView = layoutManager.findViewByPosition(position - 1);
                if (targectView != null) {
                    targectView.requestFocus();
                } else {
                    if (noDataFocusedView != null) {
                        noDataFocusedView.requestFocus();
                        if (bottomFocusedView != null) {
                            noDataFocusedView.setNextFocusDownId(bottomFocusedView.getId());
                        }
                    }
                }
            }
        }
        super.removeItem(position);
    }


    public void setNoDataFocusedView(View noDataFocusedView) {
        this.noDataFocusedView = noDataFocusedView;
    }

    public void setBottomFocusedView(View bottomFocusedView) {
        this.bottomFocusedView = bottomFocusedView;
    }
    public void setImageItemBitmap(Bitmap imageItemBitmap) {
        this.imageItemBitmap = imageItemBitmap;
    }

    public Bitmap getImageItemBitmap() {
        return imageItemBitmap;
    }

    class MeesageHolder extends RecyclerView.ViewHolder {

        TextView tvContent;

        MeesageHolder(final View itemView) {
            super(itemView);
            itemView.setFocusable(true);
            //margin
            RecyclerView.LayoutParams lParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            float dest = DensityUtil.getDensityDpiScale();
            // On screens with a density scale of 1.6 or more the overlap shrinks. Example: scale
            // 2.0 gives res 1.3, so the margin is -scale(50 / 1.3 ≈ 38.5); below 1.6 res is 1 and
            // the margin is -scale(50).
            float res = dest >= 1.6 ? dest * 0.65f : 1;
            // A negative bottom margin pulls the next row up over this one.
            lParams.setMargins(0, 0, 0, (int) -Axis.scale(50f / res));
            lParams.width = Axis.scale(756);
            lParams.height = Axis.scale(111);
            itemView.setLayoutParams(lParams);
            itemView.setPadding(Axis.scale(38), 0, 0, 0);

            //小圆点
            View viewPoint = itemView.findViewById(R.id.view_point);
            UIFactory.setRelativeLayoutMargin(viewPoint, 5, 0, 10, 0, 10, 10);

            //content
            tvContent = (TextView) itemView.findViewById(R.id.tv_message_content);
            tvContent.setTextSize(Axis.scaleTextSize(28));
            // Single-line mode is what lets the marquee set on focus scroll the title
            // horizontally.
            tvContent.setSingleLine(true);
            tvContent.setPadding(0, 0, Axis.scale(15), 0);

            // Places the title to the right of the dot view.
            UIFactory.setRelativeLayoutMargin(R.id.view_point, tvContent, 0, 0, 0, 0, -1, -2, new int[]{RelativeLayout.RIGHT_OF});

        }
    }

    public void setItemChangeHasFoc(boolean itemChangeHasFoc) {
        isItemChangeHasFoc = itemChangeHasFoc;
    }
}
