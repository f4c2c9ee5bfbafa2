/*
 * Holds a lookup table of weather icon drawables for other code to index.
 */
package com.dalsaria.calendar.ui.weather.copy;

import com.dalsaria.calendar.R;

public class Utils {

    /**
     * Zero-based table of 35 drawable ids; several positions repeat the same icon, so distinct
     * indices can share one image, and the last three all give icon_weather_none. Indices outside
     * 0 to 34 throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] tqImgs = new int[]
            {R.drawable.icon_weather_1, R.drawable.icon_weather_2, R.drawable.icon_weather_3, R.drawable.icon_weather_4,
                    R.drawable.icon_weather_5, R.drawable.icon_weather_5, R.drawable.icon_weather_8, R.drawable.icon_weather_8,
                    R.drawable.icon_weather_8, R.drawable.icon_weather_10, R.drawable.icon_weather_11, R.drawable.icon_weather_11,
                    R.drawable.icon_weather_11, R.drawable.icon_weather_15, R.drawable.icon_weather_15, R.drawable.icon_weather_15,
                    R.drawable.icon_weather_17, R.drawable.icon_weather_17, R.drawable.icon_weather_19, R.drawable.icon_weather_8,
                    R.drawable.icon_weather_30, R.drawable.icon_weather_8, R.drawable.icon_weather_8, R.drawable.icon_weather_8,
                    R.drawable.icon_weather_8, R.drawable.icon_weather_8, R.drawable.icon_weather_15, R.drawable.icon_weather_15,
                    R.drawable.icon_weather_15, R.drawable.icon_weather_30, R.drawable.icon_weather_30, R.drawable.icon_weather_30,
                    R.drawable.icon_weather_none, R.drawable.icon_weather_none, R.drawable.icon_weather_none,};
}
