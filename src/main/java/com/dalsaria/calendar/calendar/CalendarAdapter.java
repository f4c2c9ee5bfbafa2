package com.dalsaria.calendar.calendar;

import android.view.View;

import com.dalsaria.calendar.bean.CalendarBean;
import com.dalsaria.calendar.bean.CalendarDate;

import java.util.List;

/**
 * The calendar dialog's month list: the v2 adapter, told through OnItemSelectListener.
 */
public class CalendarAdapter extends com.dalsaria.calendar.v2.ui.CalendarAdapter {
    private final List<CalendarBean> list;

    public interface OnItemSelectListener {
        void onDateSelected(CalendarDate date);

        void onItemSelected(String date, View oldSelect, View clickView, int position);
    }

    public CalendarAdapter(List<CalendarBean> list) {
        super(list);
        this.list = list;
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        setOnCalendarAdapterListener(new OnCalendarAdapterListener() {
            @Override
            public void OnDateSelected(CalendarDate calendarDate) {
                listener.onDateSelected(calendarDate);
            }

            @Override
            public void OnItemClick(String date, View preView, View view, int position) {
                listener.onItemSelected(date, preView, view, position);
            }
        });
    }

    /** The months shown, the adapter's own list. */
    public List<CalendarBean> getList() {
        return list;
    }

    public void prependData(List<CalendarBean> data) {
        addHeadData(data);
    }

    public void appendData(List<CalendarBean> data) {
        addFooterData(data);
    }
}
