/*
 * Binds one month per RecyclerView item, laying its days out as a seven-column grid of absolutely
 * positioned cells inside the holder's container. Cells from a recycled holder are reused, and
 * only the difference in count is added or removed. Focusing a day reports it through
 * OnDateSelected after a 500 ms delay, cancelled if focus leaves first. Off-TV, clicking a day
 * reports it through OnItemClick. Today's cell is highlighted and takes focus the first time it is
 * bound. addHeadData and addFooterData grow the month list at either end.
 */
package com.dalsaria.calendar.v2.ui;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.palaemon.PalaemonHelper;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.util.DateUtils;
import com.dalsaria.calendar.util.DeviceUtils;
import com.dalsaria.calendar.util.ResUtil;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewholder> {
    /**
     * Cleared after the first focus request, so today's cell takes focus automatically only once
     * per adapter.
     */
    private boolean isFirst = true;
    /**
     * Shared by all cells: losing focus in any cell clears every pending selection callback, not
     * just that cell's.
     */
    private Handler mHandler = new Handler();
    private List<CalendarBean> mList;
    private final int mItemWidth;
    private final int mItemHeight;
    private final int mMargin;
    /**
     * Last clicked cell, passed to OnItemClick as the previous view before being replaced. It is
     * null on the first click.
     */
    View preView = null;
    public void setOnCalendarAdapterListener(OnCalendarAdapterListener onCalendarAdapterListener) {
        mOnCalendarAdapterListener = onCalendarAdapterListener;
    }
    private OnCalendarAdapterListener mOnCalendarAdapterListener;

    private LayoutInflater mInflater;
    /**
     * The list is held by reference and changed in place by addHeadData and addFooterData. Cell
     * size and gap are 96 and 25 design pixels scaled through px2Gon.
     */
    public CalendarAdapter(List<CalendarBean> list) {
        this.mList = list;
        mItemWidth = ResUtil.px2Gon(96);
        mItemHeight = ResUtil.px2Gon(96);
        mMargin = ResUtil.px2Gon(25);
    }

    @Override
    public CalendarAdapter.CalendarViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cached inflater is what onBindViewHolder uses to create day cells. It is set here
        // because RecyclerView always creates a holder before binding it.
        if(mInflater == null){
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new CalendarViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final CalendarAdapter.CalendarViewholder holder, final int position) {
        final CalendarBean calendarBean = mList.get(position);
        holder.mDate.setText(holder.itemView.getResources().getString(R.string.calendar_date, calendarBean.year + "", calendarBean.month + ""));
        final List<CalendarDate> dateList = calendarBean.mDateList;
        final int size = dateList.size();
        // Reconciles the reused cell count with this month's day count. For example, going from 35
        // to 42 cells adds cells 35–41. Cell 41 is row 5, column 6, so with unscaled sizes its
        // left margin is (96+25)*6 = 726 and its top margin is 121*5 = 605.
        int childCount = holder.mContainer.getChildCount();
        if(size < childCount){
            // Removes from the end downward so the remaining indexes stay valid during removal.
            for(int i = childCount - 1; i > size - 1; i--){
                holder.mContainer.removeViewAt(i);
            }
        }else if(size > childCount){
            for(int i = childCount; i < size; i++) {
                int row = i / 7;
                int column = i % 7;
                // The holder's item view is passed only to build layout params, with attach set to
                // false. The cell is then added to mContainer with explicit margins.
                XRelativeLayout view = (XRelativeLayout) mInflater.inflate(R.layout.item_days_detail, (ViewGroup) holder.itemView, false);
                view.setOnFocusBgRes(PalaemonHelper.copyRound());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mItemWidth, mItemHeight);
                params.setMargins((mItemWidth + mMargin) * column, (mItemHeight + mMargin) * row, 0, 0);
                holder.mContainer.addView(view, params);
            }
        }

        // Every cell's listeners, background, focusability and text are reset on each bind,
        // because the cells may still carry state from another month.
        for(int i = 0; i < size; i++){
            final View indexChild = holder.mContainer.getChildAt(i);
            final CalendarDate calendarDate = dateList.get(i);
            final Lunar lunar = calendarDate.getLunar();
            final Solar solar = calendarDate.getSolar();
            // The listener captures this bind's calendarDate. A focus that moves on within 500 ms
            // cancels the callback, so passing quickly over days never reports them.
            indexChild.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnCalendarAdapterListener != null) {
                                    mOnCalendarAdapterListener.OnDateSelected(calendarDate);
                                }
                            }
                        }, 500);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // The bean's month must also be the current month. This stops today, when shown as a
            // spill-over day in a neighbouring month's grid, from being highlighted there.
            if(calendarBean.month == DateUtils.getMonth()
                    && solar.solarYear == DateUtils.getYear()
                    && solar.solarMonth == DateUtils.getMonth()
                    && solar.solarDay == DateUtils.getDay()) {
                indexChild.setBackgroundResource(R.drawable.shape_today_bg);

                if (isFirst) {
                    // The focus request is posted on the item view with a 50 ms delay rather than
                    // made during binding.
                    holder.itemView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            indexChild.requestFocus();
                        }
                    }, 50);
                    isFirst = false;
                }
            } else {
                // Clears a today highlight that a reused cell may carry from an earlier bind.
                indexChild.setBackgroundColor(0);
            }

            // item_days_detail must hold the solar text at child 0 and the lunar text at child 1.
            XTextView yangli = (XTextView) ((XRelativeLayout)indexChild).getChildAt(0);
            XTextView yinli = (XTextView) ((XRelativeLayout)indexChild).getChildAt(1);
            if(calendarDate.isInThisMonth()) {
                indexChild.setFocusable(true);
                yangli.setText(calendarDate.getSolar().solarDay + "");
                String lunarText;
                // Label priority: solar term first, then solar festival, then lunar festival, and
                // otherwise the lunar day's Chinese string.
                if(!TextUtils.isEmpty(solar.solar24Term)){//二十四节气
                    lunarText = solar.solar24Term;
                }else if(!TextUtils.isEmpty(solar.solarFestivalName)){//公历节日
                    lunarText = solar.solarFestivalName;
                }else if(!TextUtils.isEmpty(lunar.lunarFestivalName)){//阴历节日
                    lunarText = lunar.lunarFestivalName;
                }else {
                    lunarText = Lunar.getChinaDayString(lunar.lunarDay);
                }
                yinli.setText(lunarText);
                // On large screens no click listener is set, so selection there comes only from
                // the focus callback.
                if(!DeviceUtils.isRunningOnTv(holder.itemView.getContext())){
                    indexChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnCalendarAdapterListener != null){
                                String date = solar.solarYear + "-" + solar.solarMonth + "-" + solar.solarDay;
                                // The date string is unpadded. The position is read at click time,
                                // so it reflects later head insertions. preView is updated only
                                // when a listener is set.
                                mOnCalendarAdapterListener.OnItemClick(date,preView,indexChild, holder.getAdapterPosition());
                                preView = v;
                            }
                        }
                    });
                }
            } else {
                // Days outside the month are blanked and made unfocusable and unclickable.
                indexChild.setFocusable(false);
                indexChild.setOnClickListener(null);
                yangli.setText("");
                yinli.setText("");
            }
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Existing items shift down by list.size(), and the inserted range is reported as a single
     * insertion at 0.
     */
    public void addHeadData(List<CalendarBean> list){
        mList.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public void addFooterData(List<CalendarBean> list){
        // The start position is taken before addAll, so the notified range begins at the first new
        // item.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    class CalendarViewholder extends RecyclerView.ViewHolder {

        private final XTextView mDate;
        private final XRelativeLayout mContainer;

        public CalendarViewholder(View itemView) {
            super(itemView);
            mDate = (XTextView) itemView.findViewById(R.id.calendar_list_item_date);
            mContainer = (XRelativeLayout) itemView.findViewById(R.id.calendar_list_item_container);
        }
    }

    /**
     * OnDateSelected comes from delayed focus, while OnItemClick comes from a click with the
     * previous and current cells.
     */
    public interface OnCalendarAdapterListener{
        void OnDateSelected(CalendarDate calendarDate);

        void OnItemClick(String date,View preView,View view, int position);
    }
}
