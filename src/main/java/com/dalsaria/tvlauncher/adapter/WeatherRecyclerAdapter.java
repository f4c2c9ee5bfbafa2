/*
 * Binds up to five days of weather entries to RecyclerView items, each showing a weekday, a
 * month-day date, a condition icon, a condition text and a low-to-high temperature range. The base
 * adapter supplies context and datas; resetData trims input before handing it on, onCreateHolder
 * inflates item_weather, and onBindHolder fills a WeatherViewHolder for each position. The holder
 * scales its width, margins and text sizes once on creation, while binding reads the entry's info
 * day and night lists and its date. A divider line is hidden only for the first item.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DateUtl;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.util;

import java.util.List;

public class WeatherRecyclerAdapter extends BaseRecyclerAdapter<Weather.WeatherEntity, WeatherRecyclerAdapter.WeatherViewHolder> {
    public WeatherRecyclerAdapter(Context context, List<Weather.WeatherEntity> datas) {
        super(context, datas);
    }

    @Override
    protected WeatherViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new WeatherViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false));
    }

    @Override
    public void resetData(List<Weather.WeatherEntity> data) {
        // Lists longer than five keep only the first five; subList returns a view backed by the
        // passed list, not a copy. Null or shorter lists pass through unchanged.
        if (data!=null&&data.size()>5){
            data=data.subList(0,5);
        }
        super.resetData(data);
    }

    @Override
    protected void onBindHolder(WeatherViewHolder holder, int postion) {
        // Any failure while binding is only printed, such as a short day or night list, an
        // unparsable id or a bad date. The holder's image and texts are then cleared.
        try {
            Weather.WeatherEntity weatherEntity = datas.get(postion);
            Weather.WeatherEntity.InfoEntity infoEntity = weatherEntity.info;
            // An entry without info is skipped, leaving the holder's views as they were.
            if (infoEntity == null) {
                return;
            }
            String tqImgId = infoEntity.day.get(0);
            String lowTmp, highTmp;
            // Same mapping as WeatherAdapter: ids 0 to 31 and 33 index util.tqImgs, while an empty
            // id or another id above 31 falls back to the last index, so "40" becomes
            // tqImgs.length - 1. A non-numeric id throws and lands in the catch.
            if (TextUtil.isEmpty(tqImgId) || Integer.parseInt(tqImgId) > 31 && Integer.parseInt(tqImgId) != 33) {
                tqImgId = String.valueOf(util.tqImgs.length - 1);
            }

            holder.ivWeather.setImageBitmap(BitmapUtil.getBitmapFromId(context, util.tqImgs[Integer.parseInt(tqImgId)]));

            // The first item hides the divider and shows a fixed label; later items show the
            // divider and a weekday formatted from date.
            if (postion == 0) {
                holder.viewLine.setVisibility(View.GONE);
                holder.tvWeek.setText("今天");
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
                String date = weatherEntity.date;
                if (!TextUtil.isEmpty(date)) {
                    holder.tvWeek.setText(DateUtl.formatDateToWeek(date));
                }
            }

            // The date string is first converted by formatDateToDate, then formatted as month and
            // day.
            holder.tvMonthDay.setText(DateUtl.formatDateToMonthDay2(DateUtl.formatDateToDate(weatherEntity.date)));
            // Index 1 of the day list is the condition text; index 2 of the night and day lists
            // are the low and high.
            holder.tvWeather.setText(infoEntity.day.get(1));

            lowTmp = infoEntity.night.get(2);
            highTmp = infoEntity.day.get(2);

            // An empty low or high shows as "-" inside temperature_range.
            if (TextUtil.isEmpty(lowTmp)) {
                lowTmp = "-";
            }

            if (TextUtil.isEmpty(highTmp)) {
                highTmp = "-";
            }
            holder.tvTempertature.setText(context.getResources().getString(R.string.temperature_range, lowTmp, highTmp));
        } catch (Exception e) {
            e.printStackTrace();
            holder.ivWeather.setImageDrawable(null);
            holder.tvWeek.setText("");
            holder.tvMonthDay.setText("");
            holder.tvWeather.setText("");
            holder.tvTempertature.setText("");
        }
    }

    class WeatherViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;
        TextView tvMonthDay;
        ImageView ivWeather;
        TextView tvTempertature;
        TextView tvWeather;
        View viewLine;

        public WeatherViewHolder(View itemView) {
            super(itemView);

            // itemView was inflated with a parent, so it already has layout params; only their
            // width is replaced by the scaled 180.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = Axis.scale(180);
            itemView.setLayoutParams(params);

            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            UIFactory.setRelativeLayoutMargin(tvWeek, 0, 10, 0, 0);
            tvWeek.setTextSize(Axis.scaleTextSize(23));

            tvMonthDay = (TextView) itemView.findViewById(R.id.tv_month_day);
            tvMonthDay.setTextSize(Axis.scaleTextSize(23));
            UIFactory.setRelativeLayoutMargin(tvMonthDay, 0, 10, 0, 10, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            ivWeather = (ImageView) itemView.findViewById(R.id.img_weather);
            UIFactory.setRelativeLayoutMargin(ivWeather, 0, 0, 0, 0, 110, 110);

            tvWeather = (TextView) itemView.findViewById(R.id.tv_weather);
            tvWeather.setTextSize(Axis.scaleTextSize(23));

            UIFactory.setRelativeLayoutMargin(tvWeather, 0, 20, 0, 15, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});

            tvTempertature = (TextView) itemView.findViewById(R.id.tv_temperature);
            tvTempertature.setTextSize(Axis.scaleTextSize(23));

            viewLine = itemView.findViewById(R.id.view_line);
            // The divider spans from the top of the weekday text to the bottom of the temperature
            // text and is 2 scaled units wide; the cast requires item_weather to place view_line
            // in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_week);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_temperature);
            layoutParams.width = Axis.scale(2);
            viewLine.setLayoutParams(layoutParams);
        }
    }
}
