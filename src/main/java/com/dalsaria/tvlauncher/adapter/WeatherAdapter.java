/*
 * Binds up to five days of weather entries to list rows, each showing a weekday label, a condition
 * icon and a low-to-high temperature range. getView reuses rows through a ViewHolder stored as the
 * view's tag, so the font, text sizes, paddings and layout params are applied only when a row is
 * first inflated. Icon ids, temperatures and dates come from each entry's info day and night lists
 * and its date field, with fallbacks when they are empty.
 */
package com.dalsaria.tvlauncher.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.DateUtl;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.List;

public class WeatherAdapter extends BaseAdapter {

    /**
     * Entries are read by position in getView; the list is held as passed in, not copied.
     */
    private List<Weather.WeatherEntity> weatherList;
    private Context context;

    public WeatherAdapter(Context context, List<Weather.WeatherEntity> weatherList) {
        this.context = context;
        this.weatherList = weatherList;
    }


    @Override
    public int getCount() {
        // At most five days are shown, capped by the list size because getView indexes
        // weatherList by position.
        return Math.min(5, weatherList.size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row inflated here gets a new holder saved as its tag; a recycled row carries its
        // holder, so the lookups and styling in ViewHolder run once per row view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_weather, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag();
        }

        // info may be null; the icon and both temperatures then take their fallback values below.
        Weather.WeatherEntity.InfoEntity infoEntity = weatherList.get(position).info;

        String tqImgId = null, lowTmp = null, highTmp = null;

        // Index 0 of the day list holds the icon id as a decimal string.
        if (infoEntity != null) {
            tqImgId = infoEntity.day.get(0);
        }

        // Ids 0 to 31 and 33 index util.tqImgs directly; an empty id or any other id above 31 is
        // replaced by the last index of that array. For example "33" stays 33, while "32" becomes
        // tqImgs.length - 1.
        if (TextUtil.isEmpty(tqImgId) || Integer.parseInt(tqImgId) > 31&& Integer.parseInt(tqImgId) != 33) {
            tqImgId = String.valueOf(util.tqImgs.length - 1);
        }

        viewHolder.imgWeather.setImageBitmap(BitmapUtil.getBitmapFromId(context, util.tqImgs[Integer.parseInt(tqImgId)]));

        // The first row gets a fixed label instead of a weekday; later rows format the entry's
        // date into a weekday.
        if (position == 0) {
            viewHolder.tvWeek.setText("今天");
        } else {
            String date = weatherList.get(position).date;
            if (!TextUtil.isEmpty(date)) {
                viewHolder.tvWeek.setText(DateUtl.formatDateToWeek(date));
            }
        }

        // Index 2 of the night list is the low and index 2 of the day list is the high, both as
        // strings.
        if (infoEntity != null) {
            lowTmp = infoEntity.night.get(2);
            highTmp = infoEntity.day.get(2);
        }

        // Empty values show as "-", so an entry without info renders the range with "-" at both
        // ends.
        if (TextUtil.isEmpty(lowTmp)) {
            lowTmp = "-";
        }

        if (TextUtil.isEmpty(highTmp)) {
            highTmp = "-";
        }
        viewHolder.tvTemperature.setText(context.getResources().getString(R.string.temperature_range, lowTmp, highTmp));
        return convertView;
    }


    private final class ViewHolder {
        private final TextView tvWeek;
        private final ImageView imgWeather;
        private final TextView tvTemperature;

        /**
         * Text sizes, paddings, the 82 by 62 icon and the top margins are scaled through Axis and
         * DensityUtil; the params are LinearLayout ones, for views placed in a LinearLayout.
         */
        public ViewHolder(View convertView) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/helvetica.ttf");

            tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            tvWeek.setTextSize(DensityUtil.scaleSize(28));
            tvWeek.setTypeface(tf);
            tvWeek.setPadding(Axis.scaleX(5), Axis.scaleY(5), Axis.scaleX(5), Axis.scaleY(5));
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvWeek.setLayoutParams(llParams);

            imgWeather = (ImageView) convertView.findViewById(R.id.img_weather);
            imgWeather.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(Axis.scaleX(82),
                    Axis.scaleY(62));
            llParams2.setMargins(0, Axis.scaleY(13), 0, 0);
            imgWeather.setLayoutParams(llParams2);

            tvTemperature = (TextView) convertView.findViewById(R.id.tv_temperature);
            tvTemperature.setTextSize(DensityUtil.scaleSize(28));
            tvTemperature.setTypeface(tf);
            tvTemperature.getPaint().setFakeBoldText(true);
            tvTemperature.setPadding(Axis.scaleX(5), Axis.scaleY(5), Axis.scaleX(5), Axis.scaleY(5));
            LinearLayout.LayoutParams llParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams3.setMargins(0, Axis.scaleY(9), 0, 0);
            tvTemperature.setLayoutParams(llParams3);
        }
    }


}
