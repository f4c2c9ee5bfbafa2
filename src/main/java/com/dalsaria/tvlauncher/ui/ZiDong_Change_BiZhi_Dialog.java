/*
 * Builds a dialog with a grid of up to eight toggle buttons, one per entry of the wallpaper string
 * array, and records which entries are picked in the "data" shared preferences. onCreate sizes the
 * container by device model and fills two rows of four cells. Each button gets a focus listener
 * that swaps its cell background and a click listener that flips the alpha of its check mark. Each
 * click writes the toggle, commits, then rebuilds the picked list into the static num1 and stores
 * it as "title_leixing".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.ui.shipei.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 轮播配置对话框
 */
public class ZiDong_Change_BiZhi_Dialog extends Dialog {
    private Context context;
    private int width;
    private int height;
    private int densityDpi;
    SharedPreferences.Editor spE;
    SharedPreferences sp;
    ArrayList<HashMap<String, Object>> img_title = new ArrayList<>();
    private DisplayMetrics dm;
    LinearLayout ll_change;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Labels for the cells; its length caps how many cells are built, and the label at index i
     * belongs to the button with id i.
     */
    private final String[] wallpaperArray;
    private String model;


    /**
     * onCreate later casts the stored context to Activity, so it must be one; the wallpaper labels
     * are read once here.
     */
    public ZiDong_Change_BiZhi_Dialog(Context context, int dialog, int width, int height, int densityDpi, String model) {
        super(context, dialog);
        this.context = context;
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
        this.model = model;
        wallpaperArray = context.getResources().getStringArray(R.array.wallpaper);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zidong_change_img_dialog);


        ll_change = (LinearLayout) this.findViewById(R.id.ll_change);
        // The editor and the reader point at the same "data" file, so a commit through spE is
        // visible through sp.
        spE = context.getSharedPreferences("data", context.MODE_PRIVATE).edit();
        sp = context.getSharedPreferences("data", context.MODE_PRIVATE);
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the static screen size in Axis, which must happen before the button text is sized
        // with Axis.scaleY below.
        Axis.init((Activity) context);
        // Devices whose model string contains either marker get a 700×300 container and tighter
        // offsets for the check mark and button; all others get 1000×500.
        if (model.contains("LenovoTV") || model.contains("17TV")) {
            layoutParams = UIFactory.createRelativeLayoutParams(0, 0, 700, 300, true);
            ll_change.setLayoutParams(layoutParams);
        } else {
            layoutParams = UIFactory.createRelativeLayoutParams(0, 0, 1000, 500, true);
            ll_change.setLayoutParams(layoutParams);
        }
        //总大布局
        LinearLayout layout_all = new LinearLayout(context);
        layout_all.setOrientation(LinearLayout.VERTICAL);

        // Counts filled cells across both rows and doubles as wallpaper index and button id; it
        // only advances when a cell is filled.
        int num = 0;

        for (int x = 0; x < 2; x++) {
            LinearLayout layout1 = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout1.setLayoutParams(layoutParams1);
            for (int y = 0; y < 4; y++) {

                final RelativeLayout layout2 = new RelativeLayout(context);
                layout2.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams layoutParams2;
                // Each cell is a square a quarter of the container's width, less 20 or 40 pixels
                // depending on the util flag.
                if (util.isHaiMian()) {
                    layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width / 4 - 20,
                            layoutParams.width / 4 - 20);

                } else {
                    layoutParams2 = new RelativeLayout.LayoutParams(layoutParams.width / 4 - 40,
                            layoutParams.width / 4 - 40);
                }
                layout2.setLayoutParams(layoutParams2);

                // The inner frame is 20 pixels smaller than its cell when the flag is set and 40
                // pixels larger otherwise.
                final RelativeLayout layout3 = new RelativeLayout(context);
                if (util.isHaiMian()) {
                    layout3.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams2.width - 20,
                            layoutParams2.width - 20));


                } else {
                    layout3.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams2.width + 40,
                            layoutParams2.width + 40));

                }
                layout3.setBackgroundResource(R.drawable.set_bb_preview_prompt_bg);
                // Cells past the end of wallpaperArray are skipped and never added to the row, so
                // an array of 5 labels gives rows of 4 and 1.
                if (num < wallpaperArray.length) {
                    final ImageView im = new ImageView(context);
                    im.setImageResource(R.drawable.set_bb_auto_like_list_arrow_sel);
                    if (model.contains("LenovoTV") || model.contains("17TV")) {
                        im.setLayoutParams(UIFactory.createRelativeLayoutParams(60, 10, 38, 38, true));
                    } else {
                        im.setLayoutParams(UIFactory.createRelativeLayoutParams(80, 18, 38, 38, true));
                    }

                    // The check mark starts opaque when sp_gou plus the index is true, and faint
                    // at 0.2 otherwise.
                    if (sp.getBoolean("sp_gou" + (num), false)) {
                        im.setAlpha(1f);
                    } else {
                        im.setAlpha(0.2f);
                    }
                    layout3.addView(im);

                    Button button = new Button(context);
                    // The id equals the index, so the click handler finds its preference keys
                    // through v.getId().
                    button.setId(num);
                    if (model.contains("LenovoTV") || model.contains("17TV")) {
                        button.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 30, 200, 150, true));
                    } else {
                        button.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 70, 200, 150, true));
                    }

                    button.setText(wallpaperArray[num]);
                    button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    // Axis.scaleY returns pixels and dividing by scaledDensity turns them into sp
                    // for setTextSize; for a screen height of 720, 720*28/1080 gives 18 pixels.
                    button.setTextSize(Axis.scaleY(28) / dm.scaledDensity);
                    button.setTextColor(Color.parseColor("#ffffff"));
                    button.setBackgroundColor(Color.parseColor("#00000000"));
                    layout3.addView(button);

                    button.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layout3.setBackgroundResource(R.drawable.set_bb_auto_like_list_bg_focus);
                            } else {
                                layout3.setBackgroundResource(R.drawable.set_bb_preview_prompt_bg);
                            }
                        }
                    });


                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // num1 is static, so it is cleared on each click and rebuilt from
                            // preferences rather than edited in place.
                            num1 = "";
                            // Toggling off clears the flag, lowers size and removes the key named
                            // by the id; toggling on stores id+1 under that key, so index 2 is
                            // kept as 3.
                            if (sp.getBoolean("sp_gou" + (v.getId()), false)) {
                                spE.putBoolean("sp_gou" + (v.getId()), false);
                                spE.putInt("size", sp.getInt("size", 0) - 1);
                                spE.remove(v.getId() + "");
                                im.setAlpha(0.2f);
                            } else {
                                spE.putBoolean("sp_gou" + (v.getId()), true);
                                spE.putInt(v.getId() + "", v.getId() + 1);
                                spE.putInt("size", sp.getInt("size", 0) + 1);
                                im.setAlpha(1f);
                            }
                            // Committed before reading back so that the rebuild below sees this
                            // click's change.
                            spE.commit();
                            // Join the selected entries into a "|"-separated list
                            if (sp.getInt("size", 0) > 0) {
                                String num = "";
                                // Reads keys 0 to 7 with 9999 as the missing marker; with indexes
                                // 0 and 2 picked, the string is 1,9999,3,9999,... and the filter
                                // below yields 1|3|.
                                for (int i = 0; i < 8; i++) {
                                    int entry = sp.getInt(i + "", 9999);
                                    num = num + entry + ",";

                                }
                                String[] entries = num.split(",");
                                for (int i = 0; i < entries.length; i++) {
                                    if (!entries[i].equals("9999")) {
                                        num1 = num1 + entries[i] + "|";
                                    }
                                }
                                // Strips the trailing "|" left by the join loop. The list is empty
                                // when "size" counts entries whose keys are gone.
                                if (num1.endsWith("|")) {
                                    num1 = num1.substring(0, num1.length() - 1);
                                }
                            } else {
                                num1 = "";
                            }
                            // The joined list is written in its own commit after the toggle commit
                            // above.
                            spE.putString("title_leixing", num1);
                            spE.commit();


                        }
                    });

                    layout2.addView(layout3);
                    layout1.addView(layout2);
                    num++;
                }
            }
            layout_all.addView(layout1);
        }


        ll_change.addView(layout_all);


    }

    /**
     * Shared by all instances; holds the list built by the most recent click.
     */
    public static String num1 = "";


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the dialog and still passes the key on to Dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return super.onKeyDown(keyCode, event);
    }
}
