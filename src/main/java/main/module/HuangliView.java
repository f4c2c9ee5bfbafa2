package main.module;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.bean.HuangliBean;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.control.view.XRelativeLayout;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.calendar.net.ICalendarService;
import com.dalsaria.calendar.net.RetrofitHelper;
import com.dalsaria.calendar.util.LunarSolarConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The almanac of the selected day: its date and lunar date (computed here), and what the almanac
 * server says is favourable (宜) and to avoid (忌).
 */
public class HuangliView extends XRelativeLayout {
    private XTextView date;
    private XTextView lunar;
    private XTextView yi;
    private XTextView ji;
    private String shownDate;

    public HuangliView(Context context) {
        this(context, null);
    }

    public HuangliView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuangliView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mergeView(R.layout.cal_view_huangli);
        date = (XTextView) findViewById(R.id.cal_huangli_date);
        lunar = (XTextView) findViewById(R.id.cal_huangli_lunar);
        yi = (XTextView) findViewById(R.id.cal_huangli_yi);
        ji = (XTextView) findViewById(R.id.cal_huangli_ji);
    }

    /** day: "yyyy-M-d". */
    public void loadDate(final String day) {
        shownDate = day;
        String[] parts = day.split("-");
        Solar solar = new Solar();
        solar.solarYear = Integer.parseInt(parts[0]);
        solar.solarMonth = Integer.parseInt(parts[1]);
        solar.solarDay = Integer.parseInt(parts[2]);
        Lunar lunarDate = LunarSolarConverter.SolarToLunar(solar);
        date.setText(solar.solarYear + "年" + solar.solarMonth + "月" + solar.solarDay + "日");
        lunar.setText((lunarDate.isleap ? "闰" : "") + Lunar.getMonthOfNongli(lunarDate.lunarMonth) + Lunar.getChinaDayString(lunarDate.lunarDay));
        yi.setText("");
        ji.setText("");
        RetrofitHelper.getInstance(6).create(ICalendarService.class)
                .getHuangli(day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> showHuangli(day, bean), e -> Log.d("HuangliView", "almanac of " + day + " failed: " + e));
    }

    private void showHuangli(String day, HuangliBean bean) {
        // A late answer for a day no longer shown is dropped.
        if (!day.equals(shownDate) || bean.code == null) {
            return;
        }
        yi.setText("宜：" + bean.code.yi);
        ji.setText("忌：" + bean.code.ji);
    }
}
