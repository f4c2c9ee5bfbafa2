package com.dalsaria.tvlauncher;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.util;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that also serves as a ViewPager page listener, click and key listener and home-press
 * listener. setBottom fills the four bottom slots from the "kenwei" preferences, and a slot shows
 * either one app or a 2x2 folder preview.
 */
public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {
    /**
     * Last slot number whose stored "kenwei" value counted as a folder id during setBottom. It
     * starts at 0 and is not reset when that slot later holds an app.
     */
    static int kenweiALL = 0;

    /**
     * Entries read by setBottom by the keys "pkg", "icon" and "title". "pkg" and "title" must be
     * non-null in every entry, because their toString() is called without a check; a null throws
     * NullPointerException. An empty list leaves every slot in folder or empty mode.
     */
    static ArrayList<HashMap<String, Object>> wenjianjiaList1 = new ArrayList<HashMap<String, Object>>();
    /**
     * setBottom is static and calls these views with no null check, so all four icons and titles
     * must be assigned before it runs.
     */
    static ImageView icon1, icon2, icon3, icon4;
    static TextView title1, title2, title3, title4;
    /**
     * Parent containers for the folder previews. setBottom clears and refills them and toggles
     * their visibility, but never creates them.
     */
    private static LinearLayout folder_ll1, folder_ll2, folder_ll3, folder_ll4;
    /**
     * Folder preview built for each slot. Null means the slot's preview has not been built yet. A
     * non-null value is replaced with a new layout on the next rebuild rather than reused.
     */
    static LinearLayout ll1 = null, ll2 = null, ll3 = null, ll4 = null;

    /**
     * KeiWeiHao selects the refresh: 0 redraws all four slots without animation, and 1 to 4 redraw
     * only that slot, with a scale animation when it holds an app. Any other value only runs the
     * lookup loop and builds the animation. Each "kenweiN" value is either a package name or a
     * numeric folder id.
     */
    public static void setBottom(final Context context, final int KeiWeiHao) {

        // Null here means "no app matched this slot". It also stays null when the matched entry's
        // icon is null, and then that slot takes the folder or empty path below.
        Drawable Dicon1 = null, Dicon2 = null, Dicon3 = null, Dicon4 = null;
        String Ttitle1 = "", Ttitle2 = "", Ttitle3 = "", Ttitle4 = "";
        //根据sharedPreferences中的文件夹id获取图标drawable

        SharedPreferences sp = context.getSharedPreferences("kenwei", 0);
        // A later entry with the same "pkg" overwrites an earlier match, so the last duplicate
        // wins.
        for (int i = 0; i < wenjianjiaList1.size(); i++) {

            //取文件夹
            String sss1 = sp.getString("kenwei" + KeiWeiHao, "");

            // This checks only the slot passed in. While that slot holds a folder id, every pass
            // takes this branch, no app matching runs, and Dicon1 to Dicon4 all stay null. Both
            // conditions must hold; an empty value never counts as a folder id.
            if (util.isNumeric(sss1) && !"".equals(sp.getString("kenwei" + KeiWeiHao, ""))) {

                ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei" + KeiWeiHao, "")), false);
                final LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundResource(R.drawable.folder1);

                // Row-major 2x2 grid: p = y * 2 + x, so p runs 0, 1, 2, 3. Only the first four
                // folder apps are shown, and the rest are ignored.
                for (int y = 0, p = 0; y < 2; y++) {
                    LinearLayout layout1 = new LinearLayout(context);
                    // One params object is shared by both icons in a row. Each icon is 30 passed
                    // through uiUtil.dip2px, and the weight is equal, so the two icons split the
                    // row evenly. The 5 in setMargins is raw pixels, not dip.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                    layoutParams.setMargins(0, 5, 0, 0);
                    for (int x = 0; x < 2; x++) {
                        ImageView icon = new ImageView(context);
                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // The folder has fewer apps than grid cells, so the cell gets the menu_fen
                        // placeholder. Example: a folder of 3 apps fills p = 0..2, and p = 3 gets
                        // the placeholder.
                        if (fapps1.size() <= p) {
                            icon.setImageResource(R.drawable.menu_fen);
                        } else {
                            icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                        }
                        icon.setLayoutParams(layoutParams);
                        layout1.addView(icon);
                        p++;
                    }
                    layout.addView(layout1);
                }
                // Records the slot number, not the folder id.
                kenweiALL = KeiWeiHao;
            } else {

                // All four slots are matched in the same pass, so one pass over the list fills
                // Dicon1 to Dicon4 together. An empty stored value matches only an entry whose
                // "pkg" is also empty.
                if (sp.getString("kenwei1", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon1 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle1 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei2", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon2 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle2 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei3", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon3 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle3 = wenjianjiaList1.get(i).get("title").toString();
                }

                if (sp.getString("kenwei4", "").equals(wenjianjiaList1.get(i).get("pkg").toString())) {
                    Dicon4 = (Drawable) wenjianjiaList1.get(i).get("icon");
                    Ttitle4 = wenjianjiaList1.get(i).get("title").toString();
                }

            }
        }
        // Scales from 0 to full size around the view's centre, over 300 ms. Overshoot tension 1
        // makes it pass full size briefly before settling. Fill-after keeps the final frame. Only
        // cases 1 to 4 use it, on a slot that shows an app.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.f, 0f, 1.f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置动画的持续时间
        scaleAnimation.setDuration(300);
        //设置动画结束之后的状态是否是动画的最终状态，true，表示是保持动画结束时的最终状态
        scaleAnimation.setFillAfter(true);
        //设置动画的变化速度
        scaleAnimation.setInterpolator(new OvershootInterpolator(1f));

        // Case 0 is the full redraw. Cases 1 to 4 each touch a single slot and use slightly
        // different rules; see the notes on case 1.
        switch (KeiWeiHao) {
            // Redraws all four slots in order. No animation starts here, and folder_llN is made
            // GONE in some branches but never VISIBLE, so a folder shows only if its container is
            // already visible.
            case 0: {

                // No app matched slot 1, so the stored value is treated as a folder id or as an
                // empty slot.
                if (Dicon1 == null) {// 为空说明用文件夹
                    sp.getString("kenwei" + KeiWeiHao, "");
                    Log.e("++++000000000;;;11111111++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    // Unlike cases 1 to 4, a folder needs a numeric value here. A non-empty,
                    // non-numeric value, such as a package that is no longer in the list, shows
                    // the add icon instead.
                    if (util.isNumeric(sp.getString("kenwei1", "")) && !"".equals(sp.getString("kenwei1", ""))) {

                        // First build for this slot. The rebuild branch below first detaches the
                        // old preview.
                        if (ll1 == null) {

                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);

                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);

                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }

                        } else {
                            // The old preview is taken out of its container before a new ll1 is
                            // made, so the container never shows both. ll1.removeAllViews() also
                            // drops the old preview's rows.
                            folder_ll1.removeAllViews();
                            ll1.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            // parseInt is unguarded in case 0. A value it cannot parse throws
                            // NumberFormatException out of setBottom.
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        // Folder names are stored one past the id: folder id 0 reads "name1", and
                        // folder id 2 reads "name3". An empty name means the folder no longer
                        // exists.
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""))) {
                            // The slot's stored folder id is cleared so later calls see the slot
                            // as empty. commit() writes synchronously, so the next read of
                            // "kenwei" already sees "".
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei1", "");
                            spEdit1.commit();

                            // Empty-slot look: the add icon at 60 through dip2px, with the title
                            // and folder preview hidden. clearAnimation drops any fill-after scale
                            // left by an earlier case 1 to 4 call.
                            icon1.setImageResource(R.drawable.main_jia);
                            icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title1.setVisibility(View.GONE);
                            folder_ll1.setVisibility(View.GONE);
                            icon1.clearAnimation();
                            icon1.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll1.removeAllViews();
                            // The container is cleared again here, so only the new preview is its
                            // child.
                            folder_ll1.addView(ll1, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon1.setVisibility(View.GONE);
                            title1.setVisibility(View.VISIBLE);
                            Log.e("------------", sp1.getString("name0", ""));
                            Log.e("------------", sp1.getString("name1", ""));
                            // Same key rule as above: the name comes from "name" + (id + 1).
                            title1.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""));
                        }


                    } else {


                        icon1.setImageResource(R.drawable.main_jia);
                        icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title1.setVisibility(View.GONE);
                        folder_ll1.setVisibility(View.GONE);
                        icon1.clearAnimation();
                        icon1.setVisibility(View.VISIBLE);

                    }
                } else {
                    // App slot in the full redraw. It only swaps the image and text and hides the
                    // folder, leaving the icon size and visibility as they were.
                    icon1.setImageDrawable(Dicon1);
                    title1.setText(Ttitle1);
                    folder_ll1.setVisibility(View.GONE);
                }


                // Slot 2 follows the same rules as slot 1 above, using kenwei2, ll2, folder_ll2,
                // icon2 and title2.
                if (Dicon2 == null) {
                    Log.e("++++000000000;;;2222222222++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei2", "")) && !"".equals(sp.getString("kenwei2", ""))) {

                        if (ll2 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        } else {
                            folder_ll2.removeAllViews();
                            ll2.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        }

                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        // A missing folder name clears "kenwei2" and shows the add icon, as for
                        // slot 1.
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei2", "");
                            spEdit1.commit();
                            icon2.setImageResource(R.drawable.main_jia);
                            icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title2.setVisibility(View.GONE);
                            folder_ll2.setVisibility(View.GONE);
                            icon2.clearAnimation();
                            icon2.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll2.addView(ll2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon2.setVisibility(View.GONE);
                            title2.setVisibility(View.VISIBLE);
                            title2.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""));
                        }
                    } else {


                        icon2.setImageResource(R.drawable.main_jia);
                        icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title2.setVisibility(View.GONE);
                        folder_ll2.setVisibility(View.GONE);
                        icon2.clearAnimation();
                        icon2.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon2.setImageDrawable(Dicon2);
                    title2.setText(Ttitle2);
                    folder_ll2.setVisibility(View.GONE);
                }

                // Slot 3 follows the same rules as slot 1, using kenwei3, ll3, folder_ll3, icon3
                // and title3.
                if (Dicon3 == null) {
                    Log.e("++++000000000;;;333333333333++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei3", "")) && !"".equals(sp.getString("kenwei3", ""))) {

                        if (ll3 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        } else {
                            folder_ll3.removeAllViews();
                            ll3.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei3", "");
                            spEdit1.commit();
                            icon3.setImageResource(R.drawable.main_jia);
                            icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title3.setVisibility(View.GONE);
                            folder_ll3.setVisibility(View.GONE);
                            icon3.clearAnimation();
                            icon3.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll3.addView(ll3, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon3.setVisibility(View.GONE);
                            title3.setVisibility(View.VISIBLE);
                            title3.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""));
                        }

                    } else {

                        icon3.setImageResource(R.drawable.main_jia);
                        icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                        title3.setVisibility(View.GONE);
                        folder_ll3.setVisibility(View.GONE);
                        icon3.clearAnimation();
                        icon3.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon3.setImageDrawable(Dicon3);
                    title3.setText(Ttitle3);
                    folder_ll3.setVisibility(View.GONE);
                }

                // Slot 4 follows the same rules as slot 1, using kenwei4, ll4, folder_ll4, icon4
                // and title4.
                if (Dicon4 == null) {
                    Log.e("++++000000000;;;444444444++++", sp.getString("kenwei" + KeiWeiHao, ""));
                    if (util.isNumeric(sp.getString("kenwei4", "")) && !"".equals(sp.getString("kenwei4", ""))) {

                        if (ll4 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        } else {
                            folder_ll4.removeAllViews();
                            ll4.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        }
                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        if ("".equals(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""))) {
                            SharedPreferences.Editor spEdit1 = context.getSharedPreferences("kenwei", 0).edit();
                            spEdit1.putString("kenwei4", "");
                            spEdit1.commit();
                            icon4.setImageResource(R.drawable.main_jia);
                            icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));

                            title4.setVisibility(View.GONE);
                            folder_ll4.setVisibility(View.GONE);
                            icon4.clearAnimation();
                            icon4.setVisibility(View.VISIBLE);
                        } else {
                            folder_ll4.addView(ll4, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
                            icon4.setVisibility(View.GONE);
                            title4.setVisibility(View.VISIBLE);
                            title4.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""));
                        }

                    } else {

                        icon4.setImageResource(R.drawable.main_jia);
                        icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 60), uiUtil.dip2px(context, 60)));
                        title4.setVisibility(View.GONE);
                        folder_ll4.setVisibility(View.GONE);
                        icon4.clearAnimation();
                        icon4.setVisibility(View.VISIBLE);
                    }

                } else {
                    icon4.setImageDrawable(Dicon4);
                    title4.setText(Ttitle4);
                    folder_ll4.setVisibility(View.GONE);
                }

            }
            break;
            // Redraws slot 1 only. A folder is shown without the name check, so the stored id is
            // never cleared here. An app is shown at 80 through dip2px, with the scale animation.
            // When the stored value is empty and no app matched, the slot is left exactly as it
            // was.
            case 1: {
                Log.e("++++111111111++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon1 == null) {// 为空说明用文件夹
                    // Only emptiness is checked here, not isNumeric, so a non-numeric value still
                    // reaches the folder path.
                    if (!"".equals(sp.getString("kenwei1", ""))) {
                        if (ll1 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            // On first build a value parseInt rejects is swallowed. fapps1 stays
                            // empty, and the preview shows four menu_fen placeholders.
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            } catch (NumberFormatException e) {
                            }

                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }


                        } else {
                            ll1.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            // This rebuild path has no catch, so the same unparsable value throws
                            // NumberFormatException here.
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei1", "")), false);
                            ll1 = new LinearLayout(context);
                            ll1.setOrientation(LinearLayout.VERTICAL);
                            ll1.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll1.addView(layout1);
                            }
                        }
                        // Cleared first so the new ll1 is the container's only child. The
                        // container is made visible here, which case 0 never does.
                        folder_ll1.removeAllViews();
                        folder_ll1.setVisibility(View.VISIBLE);
                        folder_ll1.addView(ll1, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        // Drops a fill-after scale left from when this slot showed an app.
                        icon1.clearAnimation();
                        icon1.setVisibility(View.GONE);
                        title1.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        // If the id does not parse, the title keeps its previous text.
                        try {
                            title1.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei1", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    // App path: the folder is hidden and the icon is shown at 80 through dip2px,
                    // larger than the 60 used for the add icon. The icon then scales in from zero.
                    folder_ll1.setVisibility(View.GONE);
                    icon1.setVisibility(View.VISIBLE);
                    icon1.setImageDrawable(Dicon1);
                    title1.setText(Ttitle1);
                    icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title1.setVisibility(View.VISIBLE);

                    icon1.startAnimation(scaleAnimation);
                }
                break;
            }
            // Same rules as case 1, applied to slot 2.
            case 2: {
                Log.e("++++222222222++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon2 == null) {// 为空说明用文件夹
                    if (!"".equals(sp.getString("kenwei2", ""))) {
                        if (ll2 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                // On a parse failure this leaves fapps1 empty, giving four
                                // placeholders.
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        } else {
                            ll2.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei2", "")), false);
                            ll2 = new LinearLayout(context);
                            ll2.setOrientation(LinearLayout.VERTICAL);
                            ll2.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll2.addView(layout1);
                            }
                        }
                        folder_ll2.removeAllViews();
                        folder_ll2.setVisibility(View.VISIBLE);
                        folder_ll2.addView(ll2, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon2.clearAnimation();
                        icon2.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title2.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei2", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll2.setVisibility(View.GONE);
                    icon2.setVisibility(View.VISIBLE);
                    icon2.setImageDrawable(Dicon2);
                    title2.setText(Ttitle2);
                    icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title2.setVisibility(View.VISIBLE);
                    icon2.startAnimation(scaleAnimation);
                }
                break;
            }
            // Same rules as case 1, applied to slot 3.
            case 3: {
                Log.e("++++333333333++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon3 == null) {// 为空说明用文件夹
                    if (!"".equals(sp.getString("kenwei3", ""))) {
                        if (ll3 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        } else {
                            ll3.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei3", "")), false);
                            ll3 = new LinearLayout(context);
                            ll3.setOrientation(LinearLayout.VERTICAL);
                            ll3.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll3.addView(layout1);
                            }
                        }
                        folder_ll3.removeAllViews();
                        folder_ll3.setVisibility(View.VISIBLE);
                        folder_ll3.addView(ll3, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon3.clearAnimation();
                        icon3.setVisibility(View.GONE);
                        title3.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title3.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei3", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll3.setVisibility(View.GONE);
                    icon3.setVisibility(View.VISIBLE);
                    icon3.setImageDrawable(Dicon3);
                    title3.setText(Ttitle3);
                    icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title3.setVisibility(View.VISIBLE);
                    icon3.startAnimation(scaleAnimation);
                }
                break;
            }
            // Same rules as case 1, applied to slot 4.
            case 4: {
                Log.e("++++444444444++++", sp.getString("kenwei" + KeiWeiHao, ""));
                if (Dicon4 == null) {// 为空说明用文件夹
                    if (!"".equals(sp.getString("kenwei4", ""))) {
                        if (ll4 == null) {
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            try {
                                fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            } catch (NumberFormatException e) {
                            }
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        } else {
                            ll4.removeAllViews();
                            ArrayList<HashMap<String, Object>> fapps1 = new ArrayList<HashMap<String, Object>>();
                            fapps1 = loadWenJianJia(context, Integer.parseInt(sp.getString("kenwei4", "")), false);
                            ll4 = new LinearLayout(context);
                            ll4.setOrientation(LinearLayout.VERTICAL);
                            ll4.setBackgroundResource(R.drawable.folder1);
                            for (int y = 0, p = 0; y < 2; y++) {
                                LinearLayout layout1 = new LinearLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(uiUtil.dip2px(context, 30), uiUtil.dip2px(context, 30), 17.0F);
                                layoutParams.setMargins(0, 5, 0, 0);
                                for (int x = 0; x < 2; x++) {
                                    ImageView icon = new ImageView(context);
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    if (fapps1.size() <= p) {
                                        icon.setImageResource(R.drawable.menu_fen);
                                    } else {
                                        icon.setImageDrawable((Drawable) fapps1.get(p).get("icon"));
                                    }
                                    icon.setLayoutParams(layoutParams);
                                    layout1.addView(icon);
                                    p++;
                                }
                                ll4.addView(layout1);
                            }
                        }
                        folder_ll4.removeAllViews();
                        folder_ll4.setVisibility(View.VISIBLE);
                        folder_ll4.addView(ll4, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));


                        icon4.clearAnimation();
                        icon4.setVisibility(View.GONE);
                        title4.setVisibility(View.VISIBLE);


                        SharedPreferences sp1 = context.getSharedPreferences("wenjianjia", 0);
                        try {
                            title4.setText(sp1.getString("name" + (Integer.parseInt(sp.getString("kenwei4", "")) + 1), ""));
                        } catch (NumberFormatException e) {
                        }

                    }
                } else {
                    folder_ll4.setVisibility(View.GONE);
                    icon4.setVisibility(View.VISIBLE);
                    icon4.setImageDrawable(Dicon4);
                    title4.setText(Ttitle4);
                    icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil.dip2px(context, 80), uiUtil.dip2px(context, 80)));
                    title4.setVisibility(View.VISIBLE);
                    icon4.startAnimation(scaleAnimation);
                }
                break;
            }
        }

    }

}
