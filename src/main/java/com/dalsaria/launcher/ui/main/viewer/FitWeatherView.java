/*
 * A focusable, clickable time-and-weather card. It inflates its layout, binds its text and image
 * views, and gets its presenter by injection. It then renders what the presenter pushes back
 * through the WeatherView2 show methods. refresh and loadData ask the presenter for the date,
 * hourly updates and weather. The show methods set texts on the UI thread and repost time, city,
 * temperature and weather id as TimeOrWeatherEvent on RxBus. D-pad focus and touch actions both
 * drive a background swap and a scale animation, and owners plug in callbacks through a Builder
 * passed to setBuild and through setTimeCallBack.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.tvlauncher.bean.Weather;
import com.dalsaria.calendar.image.BitmapLoader;
import com.dalsaria.calendar.ui.weather.icon.WeatherIcons;
import com.dalsaria.calendar.calendar.CalendarDialog;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.TimeOrWeatherEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.launcher.ui.base.BaseConstraintLayout;
import com.dalsaria.launcher.util.ConfigUtil;
import com.dalsaria.launcher.util.FontUtils;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.support.rxbus.RxBusSubscription;
import com.dalsaria.library.support.scheduler.SchedulerProvider;
import com.dalsaria.library.utils.UiHandler;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc1;
import com.dalsaria.xfunc.func.XAction1;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Fit Calendar View
 */
public class FitWeatherView extends BaseConstraintLayout implements View.OnFocusChangeListener, View.OnKeyListener, WeatherContract.WeatherView2 {

    /**
     * Set by getViewerComponent().inject during init, so no presenter call may happen before the
     * constructor has finished.
     */
    @Inject
    WeatherContract.WeatherPresenter presenter;

    @BindView(R.id.layout_first_screen_time_hour_tvs)
    FitTextView timeHourTv;
    @BindView(R.id.layout_first_screen_time_minute_tvs)
    FitTextView timeMinuteTv;
    @BindView(R.id.layout_first_screen_date_tv)
    FitTextView dateTv;
    @BindView(R.id.layout_first_screen_week_tv)
    FitTextView weekTv;
    @BindView(R.id.layout_first_screen_month_tv)
    FitTextView lunarTv;
    @BindView(R.id.layout_first_screen_today_city_tv)
    FitTextView cityTv;
    @BindView(R.id.layout_first_screen_today_weather_iv)
    FitImageView weatherIv;
    @BindView(R.id.layout_first_screen_today_temperature_tv)
    FitTextView temperatureTv;

    //动画
    private AnimatorSet focusInAnimator;
    /**
     * Both sets are built once in init and reused for every focus change; onFocusChange cancels
     * whichever is running before starting the other.
     */
    private AnimatorSet focusOutAnimator;

    /**
     * On click the owner's action receives a function that opens the calendar dialog for a date
     * string; the dialog only opens if the action invokes that function.
     */
    private XAction1<XFunc1<String>> clickAction;
    /**
     * Called with false right away on focus loss, and with isFocused() after the focus-in
     * animation ends.
     */
    private XFunc1<Boolean> focusCallback;
    /**
     * Only ever receives KEYCODE_DPAD_DOWN, from onKey.
     */
    private XFunc1<Integer> keyCallback;
    /**
     * Receives every Weather passed to showWeather, before the view renders it and even when the
     * forecast list is empty.
     */
    private XFunc1<Weather> weatherCallback;
    /**
     * Receives the hour parsed from the text given to showFormattedDate.
     */
    private HourCallback timeCallback;

    /**
     * Null until subscribeEvents first registers; the null checks there stop a later call from
     * adding a second subscriber.
     */
    private RxBusSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxBusSubscription<HourFormatEvent> hourFormatSubscription;

    /**
     * Ensures the touch-driven focus drop happens once per press: PRESSED clears it, and the first
     * of RELEASED, LEFT, CANCELLED or CLICK sets it. For example, after RELEASED then CLICK, focus
     * is dropped on RELEASED and CLICK only performs the click.
     */
    private boolean focusHandled = false;

    public FitWeatherView(Context context) {
        this(context, null);
    }

    public FitWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching the layout to this view first is needed so ButterKnife.bind can find the child
        // ids on the next line.
        LayoutInflater.from(context).inflate(R.layout.layout_weather_view, this, true);
        ButterKnife.bind(this);
        // Injection happens before anything below that could reach the presenter.
        getViewerComponent().inject(this);
        focusInAnimator = createFocusInAnimator();
        focusOutAnimator = createFocusOutAnimator();
        timeHourTv.setTypeface(FontUtils.getInstance().getTimeTypeface());
        timeMinuteTv.setTypeface(FontUtils.getInstance().getTimeTypeface());
        dateTv.setTypeface(FontUtils.getInstance().getTextTypeface());
        weekTv.setTypeface(FontUtils.getInstance().getTextTypeface());
        lunarTv.setTypeface(FontUtils.getInstance().getTextTypeface());
        cityTv.setTypeface(FontUtils.getInstance().getTextTypeface());
        temperatureTv.setTypeface(FontUtils.getInstance().getTextTypeface());

        setOnTouchListener(beautyTouchListener);
        setOnFocusChangeListener(this);
        // Keys arrive through OnKeyListenerWrapper, which wraps this view's onKey.
        setOnKeyListener(new OnKeyListenerWrapper(this));
        // Starts with the same transparent rounded background that a focus loss restores, so the
        // unfocused look is identical either way.
        setTransparentBackground();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus subscriptions start 1000 ms after attach, on the UI thread, so events posted in that
        // first second are not handled here.
        UiHandler.runOnUiThreadDelayed(this::subscribeDelayed, 1000L);
    }

    private void subscribeDelayed() {
        subscribeEvents();
    }

    private AnimatorSet createFocusInAnimator() {
        // Grows the card from 1.0 to 1.09, 9% larger on each axis, over 300 ms.
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.09f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.09f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleInX, scaleInY);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // On cancel the scale snaps back to 1; the next set then starts from its own fixed
            // start value.
            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setScaleX(1f);
                setScaleY(1f);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reports the view's focus state at the moment the animation ends, not the
                // hasFocus value that started it.
                if (focusCallback != null) {
                    focusCallback.call(isFocused());
                }
            }
        });
        // The overshoot makes the scale briefly pass 1.09 before settling.
        animatorSet.setInterpolator(new OvershootInterpolator());
        return animatorSet;
    }

    /**
     * 创建失去焦点动画
     */
    private AnimatorSet createFocusOutAnimator() {
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(this, "scaleX", 1.09f, 1f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(this, "scaleY", 1.09f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleOutX, scaleOutY);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setScaleX(1f);
                setScaleY(1f);
            }

            // Nothing happens here: focus loss is reported to focusCallback directly from
            // onFocusChange.
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setInterpolator(new OvershootInterpolator());
        return animatorSet;
    }

    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        // action codes as passed on by BeautyTouchListener
        @Override public void onBeautyTouch(View view, int action) {
            // Action codes are taken as BeautyTouchListener passes them: CLICK clicks and then
            // drops focus, PRESSED gains focus, and RELEASED, LEFT and CANCELLED only drop focus.
            switch (action) {
                case BeautyTouchListener.CLICK:
                    onClick(view);
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.PRESSED:
                    // A new press allows the next release, leave, cancel or click to drop focus
                    // again.
                    focusHandled = false;
                    onFocusChange(view, true);
                    break;
                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                case BeautyTouchListener.CANCELLED:
                    if (!focusHandled) {
                        focusHandled = true;
                        onFocusChange(view, false);
                    }
                    break;
            }
        }
    });

    private void subscribeEvents() {
        // Each subscription is created only if its field is still null.
        if (networkChangeEventRxBusSubscription == null) {
            networkChangeEventRxBusSubscription = RxBus.getInstance().register(NetworkChangeEvent.class);
            // Events are observed on SchedulerProvider.observeScheduler(); only a network event
            // whose isNetState() is true triggers a refresh.
            networkChangeEventRxBusSubscription.getProcessor().observeOn(SchedulerProvider.observeScheduler())
                    .subscribe(Objects.requireNonNull(networkChangeEventRxBusSubscription).new RxBusSubscriber<NetworkChangeEvent>() {
                        @Override public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                            if (networkChangeEvent.isNetState()) {
                                refresh();
                            }
                        }
                    });
        }
        if (hourFormatSubscription == null) {
            hourFormatSubscription = RxBus.getInstance().register(HourFormatEvent.class);
            hourFormatSubscription.getProcessor().observeOn(SchedulerProvider.observeScheduler())
                    .subscribe(Objects.requireNonNull(hourFormatSubscription).new RxBusSubscriber<HourFormatEvent>() {
                        @Override public void onNextCompat(HourFormatEvent hourFormatEvent) {
                            // Any hour-format change reloads date and weather, so the hour text is
                            // requested again in the new format.
                            refresh();
                        }
                    });
        }
    }

    /**
     * Removes each bus subscription that subscribeEvents created, keyed by the event class name,
     * before the base class cleanup.
     */
    @Override public void onDestroy() {
        if (hourFormatSubscription != null) {
            RxBus.getInstance().unregister(HourFormatEvent.class.getName(), hourFormatSubscription);
        }
        if (networkChangeEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        }
        super.onDestroy();
    }

    private void onClick(View view) {
        // The click is reported to the presenter and to DataReportUploader before any dialog
        // opens.
        presenter.onEvent(getContext(), "but_weather");
        DataReportUploader.getInstance().reportWeatherClick();
        if (clickAction != null) {
            // An exception from the owner's action is printed and does not stop the refresh below.
            try {
                clickAction.call(new XFunc1<String>() {
                    @Override
                    public void call(String todayDate) {
                        CalendarDialog.showWithBackground(context(), todayDate, FitWeatherView.this::dismissDialog);
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            // Without a clickAction the dialog opens with a null date.
            CalendarDialog.showWithBackground(context(), null, FitWeatherView.this::dismissDialog);
        }
        // Runs right after the dialog is shown, not after it closes; closing only re-requests the
        // weather through dismissDialog.
        refresh();
    }

    private void dismissDialog(DialogInterface dialogInterface) {
        presenter.requestWeather();
    }

    @Override
    public void showTime(SpannableString time) {
        // Does not set the time text itself: hour and minute arrive through showFormattedDate and
        // showShortDate. This only refreshes the date and reposts the time on the bus.
        presenter.refreshDate();
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        timeOrWeatherEvent.setTime(time.toString());
        RxBus.getInstance().post(timeOrWeatherEvent);
    }

    @Override
    public void showWeather(Weather weather) throws Exception {
        if (weatherCallback != null) {
            weatherCallback.call(weather);
        }
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        String currTemperature = weather.realtime.weather.temperature;
        // The displayed range falls back to the current temperature unless both day and night have
        // at least three entries.
        String todayTemperatureRange = currTemperature;
        List<Weather.WeatherEntity> weatherEntities = weather.weather;
        // With no forecast entries nothing is shown or posted; only weatherCallback has run.
        if (weatherEntities != null && weatherEntities.size() > 0) {
            Weather.WeatherEntity todayWeather = weatherEntities.get(0);
            String currWeatherId = "";
            String currWeather = "";
            // As read here, index 0 of each list is the weather id, index 1 the description and
            // index 2 the temperature. For example, day ["1", "Cloudy", "25"] with night [.., ..,
            // "18"] gives a range built from "18" and then "25".
            List day = todayWeather.info.day;
            List night = todayWeather.info.night;
            if (day != null && day.size() > 1) {
                currWeatherId = (String) day.get(0);
                currWeather = (String) day.get(1);
                // The id is parsed as an int and used as an index into WeatherIcons.ICONS, so it
                // must be numeric and within the array.
                weatherIv.setImageBitmap(BitmapLoader.decode(getContext(), WeatherIcons.ICONS[Integer.valueOf(currWeatherId)]));
                timeOrWeatherEvent.setWeather(currWeatherId);
            }
            if (day != null && night != null && day.size() >= 3 && night.size() >= 3) {
                todayTemperatureRange = ConfigUtil.getString(R.string.temperature_3, night.get(2), day.get(2));
            }
            // The city name is the first entry of the last list in weather.area.
            String cityName = weather.area.get(weather.area.size() - 1).get(0);
            cityTv.setText(cityName);
            cityTv.setSelected(true);
            temperatureTv.setText(todayTemperatureRange);
            temperatureTv.setSelected(true);
            timeOrWeatherEvent.setCity(cityName);
            timeOrWeatherEvent.setTemperature(todayTemperatureRange);
            timeOrWeatherEvent.setToday(currWeather);
            // The event is posted only from inside this branch, so an empty forecast posts
            // nothing.
            RxBus.getInstance().post(timeOrWeatherEvent);
        }
    }

    @Override
    public void showLunarTime(SpannableString lunarTime) {
        TimeOrWeatherEvent timeOrWeatherEvent = new TimeOrWeatherEvent();
        // The lunar text is posted through the same time setter that showTime uses, so listeners
        // cannot tell the two apart by field.
        timeOrWeatherEvent.setTime(lunarTime.toString());
        RxBus.getInstance().post(timeOrWeatherEvent);
    }

    @Override
    public void showCalendarDate(String s) {
        // An empty or null string is ignored, so the last shown date stays on screen.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // The text change runs through UiHandler on the UI thread, so the presenter may call this
        // from another thread.
        UiHandler.runOnUiThread(() -> {
            updateDate(s);
        });
    }

    private void updateDate(String s) {
        dateTv.setText(s);
    }

    @Override
    public void showWeekday(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        UiHandler.runOnUiThread(() -> {
            updateWeek(s);
        });
    }

    private void updateWeek(String s) {
        weekTv.setText(s);
    }

    @Override
    public void showLunarDate(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        UiHandler.runOnUiThread(() -> {
            updateLunar(s);
        });
    }

    private void updateLunar(String s) {
        lunarTv.setText(s);
    }

    @Override
    public void showFormattedDate(String s) {
        // An empty value neither updates the hour text nor reaches timeCallback.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        UiHandler.runOnUiThread(() -> {
            // The same string sets the hour text and, below, is parsed for timeCallback.
            updateHour(s);
        });
        if (timeCallback != null) {
            try {
                // For example "09" parses to 9 and is passed on; text that is not a plain integer
                // is printed and skipped.
                Integer hour = Integer.valueOf(s);
                if (hour != null) {
                    timeCallback.onHour(hour);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateHour(String s) {
        timeHourTv.setText(s);
    }

    @Override
    public void showShortDate(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Feeds the minute text; empty values are ignored like the other show methods.
        UiHandler.runOnUiThread(() -> {
            updateMinute(s);
        });
    }

    private void updateMinute(String s) {
        timeMinuteTv.setText(s);
    }

    /**
     * Copies all four callbacks, so any callback not set on the builder replaces an earlier one
     * with null. timeCallback is set only through setTimeCallBack.
     */
    public void setBuild(Builder builder) {
        this.clickAction = builder.clickAction;
        this.focusCallback = builder.focusCallback;
        this.keyCallback = builder.keyCallback;
        this.weatherCallback = builder.weatherCallback;
    }

    /**
     * Collects the callbacks for setBuild; each setter returns the builder so calls can be
     * chained.
     */
    public static class Builder {
        private XFunc1<Weather> weatherCallback;
        private XFunc1<Boolean> focusCallback;
        private XAction1<XFunc1<String>> clickAction;
        private XFunc1<Integer> keyCallback;

        public Builder setWeatherCallback(XFunc1<Weather> weatherCallback) {
            this.weatherCallback = weatherCallback;
            return this;
        }

        public Builder setFocusCallback(XFunc1<Boolean> focusCallback) {
            this.focusCallback = focusCallback;
            return this;
        }

        public Builder setClickAction(XAction1<XFunc1<String>> clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public Builder setKeyCallback(XFunc1<Integer> keyCallback) {
            this.keyCallback = keyCallback;
            return this;
        }
    }

    /**
     * Reloads the date and hourly updates, then asks for fresh weather.
     */
    public void refresh() {
        loadData();
        presenter.requestWeather();
    }

    public void loadData() {
        presenter.updateDate();
        presenter.startHourlyRefresh();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The background changes at once; only the scale is animated.
        if (hasFocus) {
            setFocusBackground();
        } else {
            setTransparentBackground();
        }
        // Whichever set is running is cancelled first, so the two never drive the scale at the
        // same time.
        if (focusInAnimator.isRunning()) {
            focusInAnimator.cancel();
        }
        if (focusOutAnimator.isRunning()) {
            focusOutAnimator.cancel();
        }
        if (hasFocus) {
            focusInAnimator.start();
        } else {
            focusOutAnimator.start();
            // Focus loss is reported immediately, while focus gain is reported only when the
            // focus-in animation ends.
            if (focusCallback != null) {
                focusCallback.call(hasFocus);
            }
        }
    }

    private void setTransparentBackground() {
        // A 30-unit corner radius scaled by GonScreenAdapter, matching the focused background's
        // corners.
        float radius = GonScreenAdapter.getInstance().scaleX(30);
        // The inner radii are all zero and there is no inset, so this is a plain filled rounded
        // shape.
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius,
                radius, radius, radius}, null, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(getContext().getResources().getColor(R.color.transparent));
        setBackground(drawable);
    }

    private void setFocusBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getContext().getResources().getColor(R.color.a10_gray));
        drawable.setCornerRadius(GonScreenAdapter.getInstance().scaleX(30));
        // Adds a white 4-unit scaled border around the gray focused fill.
        drawable.setStroke(GonScreenAdapter.getInstance().scaleX(4), getContext().getResources().getColor(R.color.white));
        setBackground(drawable);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听左右按键
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Left and right are consumed with a shake, so focus does not move sideways out of
            // this card.
            FirstScreenViewer.shakeView(v, false);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            FirstScreenViewer.shakeView(v, false);
            return true;
        }
        // Only ACTION_DOWN is handled; the matching key-up of center or enter returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 中 / 确认按键
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onClick(v);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {  // 下
                // Down is handed to keyCallback, if set, and consumed, so the default focus search
                // does not run.
                if (keyCallback != null) {
                    keyCallback.call(KeyEvent.KEYCODE_DPAD_DOWN);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the hour number parsed in showFormattedDate.
     */
    public interface HourCallback {
        void onHour(int hour);
    }

    public void setTimeCallBack(HourCallback timeCallback) {
        this.timeCallback = timeCallback;
    }
}
