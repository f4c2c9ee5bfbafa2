/*
 * Lets the user pick a screensaver delay from buttons built in code, one per entry of titles, and
 * stores the choice in the "data" preferences. titles and titles_time are parallel arrays: each
 * button's id is its index, and the click handler uses that id to fetch the label and the delay in
 * milliseconds. It saves them with the index, calls onChange and cancels the dialog. The index
 * saved last time decides which button starts focused and highlighted.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.UIFactory;

public class PingBao_Time_Dialog extends Dialog {

    private Context context;
    private int width;
    private int height;
    private int densityDpi;
    private String model;

    private LinearLayout ll_time;
    private DisplayMetrics dm;


    public String[] titles = {"关闭", "1分钟", "5分钟", "10分钟", "15分钟", "20分钟", "30分钟"};
    public int[] titles_pb = {1000000, 1, 5, 10, 15, 20, 30};
    /**
     * Delays in milliseconds matching titles by index: index 0 holds -1, index 2 holds 5 * 60 *
     * 1000 = 300000.
     */
    public int[] titles_time = {-1, 1 * 60 * 1000, 5 * 60 * 1000, 10 * 60 * 1000, 15 * 60 * 1000, 20 * 60 * 1000, 30 * 60 * 1000};

    private PingBao_Time_DialogCallback callback;
    private SharedPreferences.Editor spEditor;

    public interface PingBao_Time_DialogCallback {
        void onChange();
    }

    public PingBao_Time_Dialog(Context context, int theme, int width, int height, int densityDpi, String model, PingBao_Time_DialogCallback callback) {

        super(context, theme);
        this.context = context;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.model = model;
        this.callback = callback;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_pingbao_time_dialog);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        ll_time.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, 400, 700, true));
        spEditor = context.getSharedPreferences("data", context.MODE_PRIVATE).edit();

        SharedPreferences sp = context.getSharedPreferences("data", context.MODE_PRIVATE);


        for (int i = 0; i < titles.length; i++) {
            // Every button gets weight 1 and no fixed height, so the weights share the space
            // equally among them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1f;
            final Button button_time = new Button(context);
            // The id is the index into titles and titles_time, read back in onClick.
            button_time.setId(i);
            button_time.setText(titles[i]);
            // With nothing saved yet the position defaults to 2, so on first use the third button
            // starts focused and highlighted.
            if (i == sp.getInt("position_s", 2)) {
                button_time.requestFocus();
                button_time.setBackgroundColor(Color.parseColor("#0C5EE5"));
            } else {
                button_time.setBackgroundColor(Color.parseColor("#00000000"));
            }
            button_time.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            button_time.setPadding(Axis.scale(10), 0, 0, 0);
            // setTextSize takes sp, so the scaled pixel size is divided by scaledDensity to land
            // on that pixel height.
            button_time.setTextSize((float) (Axis.scaleY(30)) / dm.scaledDensity);
            button_time.setTextColor(Color.parseColor("#ffffff"));
            button_time.setLayoutParams(layoutParams);
            // A 1 dp, nearly transparent white line follows each button as a divider.
            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    uiUtil.dip2px(context, 1)
            ));
            view.setBackgroundColor(Color.parseColor("#05ffffff"));

            ll_time.addView(button_time);
            ll_time.addView(view);

            // Focus moves the highlight; losing focus clears the background, including the colour
            // set for the saved button above.
            button_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        v.setBackgroundColor(Color.parseColor("#0C5EE5"));
                    } else {
                        v.setBackgroundResource(0);
                    }
                }
            });

            button_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: clicking the third button gives s = 2 and saves its title, 300000
                    // ms and position 2.
                    int s = v.getId();
                    spEditor.putString("screensaver_time_select", titles[s]);
                    spEditor.putLong("screensaver_time", titles_time[s]);
                    spEditor.putInt("position_s", s);
                    // commit() writes synchronously, so onChange already sees the new values.
                    spEditor.commit();
                    if (callback != null) {
                        callback.onChange();
                    }
                    cancel();
                }
            });

        }

    }

    /**
     * Every key press in the dialog stores the current time under now_1 before normal key handling
     * runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        return super.onKeyDown(keyCode, event);
    }

}
