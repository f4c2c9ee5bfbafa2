/*
 * Top-of-screen settings bar that slides down on show() and slides up before it really closes. It
 * has two focusable items. Theme switch toggles a stored movie-wallpaper flag, broadcasts the
 * change and shows a short on-screen notice. Wallpaper settings forwards the click to
 * OnMenuClickListner. Clicking either item, or pressing D-pad down, runs the animated dismiss. The
 * isAnimationing flag keeps a second close from starting while the slide-up runs.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.WindowManagerUtils;
import com.dalsaria.tvlauncher.widget.ZMRelativeLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 顶部设置窗口dialog
 */
public class TopSettingsDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    private Context context;
    private RelativeLayout rlChangeTheme;
    private OnMenuClickListner onMenuClickListner;
    /**
     * True while the close animation runs. It is cleared by disMiss() when that animation ends, or
     * right away for the open path.
     */
    private boolean isAnimationing;
    private ZMRelativeLayout contentView;
    private final SharedPreferences dataSp;
    private final SharedPreferences.Editor dataSpE;
    /**
     * Key in the "data" preferences for the movie-wallpaper switch. A missing key reads as true,
     * meaning enabled.
     */
    private String wallermovieKey = "sp_movie_switch";
    /**
     * Read once in the constructor. switchMovieWallper() uses it to ask for the movie URL only the
     * first time the switch is turned on from off.
     */
    private boolean hasOpenMovieWallper;
    private WindowManagerUtils windowManagerUtils;
    private TextView textView;
    private ArrayList<View> focusedViews = new ArrayList<>();

    public TopSettingsDialog(Context ctx) {
        super(ctx, R.style.TopSettingsDialog);
        this.context = ctx;
        dataSp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        dataSpE = dataSp.edit();
        hasOpenMovieWallper = dataSp.getBoolean(wallermovieKey, true);
    }

    /**
     * Opening slides contentView from -126 scaled units to 0 over 400 ms, matching the window
     * height set in onCreate. Closing runs the reverse and calls disMiss() when it ends. Only
     * closing keeps isAnimationing set for the run, so repeated dismiss() calls during it return
     * early.
     */
    private void startAnimation(final boolean isOpen) {
        if (isAnimationing) {
            return;
        }

        isAnimationing = true;
        if (Build.VERSION.SDK_INT > 10) {
            PropertyValuesHolder holder;
            if (isOpen) {
                holder = PropertyValuesHolder.ofFloat("translationY", Axis.scaleY(-126), 0);
            } else {
                holder = PropertyValuesHolder.ofFloat("translationY", 0, Axis.scaleY(-126));
            }
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView, holder).setDuration(400);

            if (!isOpen) {
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        disMiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            } else {
                // The open animation doesn't block anything, so the flag clears at once and a
                // dismiss can start while the bar is still sliding in.
                isAnimationing = false;
            }

            if (contentView != null) {
                objectAnimator.start();
            } else {
                // With no content view there is nothing to animate, so the flag is cleared. On
                // this path the close listener never fires, so the dialog stays open.
                isAnimationing = false;
            }
        } else {
            //sdk<11 不能运行属性动画。则直接取消
            isAnimationing = false;
            if (!isOpen) {
                disMiss();
            }
        }
    }

    /**
     * Real close path. It bypasses the overridden dismiss(), which would just start another
     * animation.
     */
    private void disMiss() {
        isAnimationing = false;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = new ZMRelativeLayout(context);
        // The background bitmap is wrapped with the resources so it keeps the screen density.
        contentView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmapFromId(context, R.drawable.top_setting_bg)));
        setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentView.setLayoutParams(layoutParams);
        Log.d("TopWallperDialog", layoutParams.getClass().getName());
        if (getWindow() != null) {
            // Full-width bar 126 scaled units tall, pinned to the top of the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Axis.scale(126));
            getWindow().setGravity(Gravity.TOP);
        }
        initView();
    }

    /**
     * Builds both items by hand in the same way: a focusable RelativeLayout holding a horizontal
     * icon-and-label row. The IDs set here are what onClick switches on, and this dialog handles
     * their focus and key events.
     */
    private void initView() {
        rlChangeTheme = new RelativeLayout(context);
        rlChangeTheme.setOnFocusChangeListener(this);
        rlChangeTheme.setFocusable(true);
        // Focus starts on the theme item. show() asks for it again in case focus moved.
        rlChangeTheme.requestFocus();
        rlChangeTheme.setOnClickListener(this);
        rlChangeTheme.setId(R.id.rl_top_change_theme);
        rlChangeTheme.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout llChangeTheme = new LinearLayout(context);
        llChangeTheme.setOrientation(LinearLayout.HORIZONTAL);
        llChangeTheme.setGravity(Gravity.CENTER_VERTICAL);
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(BitmapUtil.getBitmapFromId(context, R.drawable.ic_top_setting_theme));
        llChangeTheme.addView(iv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.rightMargin = Axis.scale(5);
        layoutParams.width = Axis.scale(32);
        layoutParams.height = Axis.scale(28);
        iv.setLayoutParams(layoutParams);

        TextView tvChangeTheme = new TextView(context);
        tvChangeTheme.setTextSize(Axis.scaleTextSize(30));
        tvChangeTheme.setTextColor(Color.WHITE);
        tvChangeTheme.setText("主题切换");
        rlChangeTheme.setOnKeyListener(this);
        llChangeTheme.addView(tvChangeTheme);
        rlChangeTheme.addView(llChangeTheme);
        UIFactory.setRelativeLayoutMargin(llChangeTheme, 0, 19, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(rlChangeTheme);
        // Items are 306 by 111 design units. Theme sits at left margin 40 and wallpaper at 290.
        UIFactory.setRelativeLayoutMargin(rlChangeTheme, 40, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 306, 111);

        RelativeLayout rlChangeWallper = new RelativeLayout(context);
        rlChangeWallper.setFocusable(true);
        rlChangeWallper.setOnClickListener(this);
        rlChangeWallper.setId(R.id.rl_top_change_wallper);
        rlChangeWallper.setOnFocusChangeListener(this);
        rlChangeWallper.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout llChangeWallper = new LinearLayout(context);
        llChangeWallper.setOrientation(LinearLayout.HORIZONTAL);
        llChangeWallper.setGravity(Gravity.CENTER_VERTICAL);
        ImageView ivWallper = new ImageView(context);
        ivWallper.setImageBitmap(BitmapUtil.getBitmapFromId(context, R.drawable.ic_top_setting_wallper));
        llChangeWallper.addView(ivWallper);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivWallper.getLayoutParams();
        layoutParams2.rightMargin = Axis.scale(5);
        layoutParams2.width = Axis.scale(32);
        layoutParams2.height = Axis.scale(28);
        ivWallper.setLayoutParams(layoutParams2);

        TextView tvChangeWallper = new TextView(context);
        tvChangeWallper.setTextSize(Axis.scaleTextSize(30));
        tvChangeWallper.setTextColor(Color.WHITE);
        tvChangeWallper.setText("壁纸设置");
        rlChangeWallper.setOnKeyListener(this);
        llChangeWallper.addView(tvChangeWallper);
        rlChangeWallper.addView(llChangeWallper);
        UIFactory.setRelativeLayoutMargin(llChangeWallper, 0, 19, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(rlChangeWallper);
        UIFactory.setRelativeLayoutMargin(rlChangeWallper, 290, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 306, 111);
    }

    @Override
    public void dismiss() {
        // Closes by sliding up. The window is only removed after the animation, through disMiss().
        startAnimation(false);
    }

    @Override
    public void show() {
        super.show();
        // super.show() comes first so onCreate has built contentView before the slide-in animates
        // it.
        startAnimation(true);
        if (rlChangeTheme != null) {
            rlChangeTheme.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_change_theme:
                switchMovieWallper();
                break;
            case R.id.rl_top_change_wallper:
                if (onMenuClickListner != null) {
                    onMenuClickListner.onWallperSettingClick(v);
                }
                break;
            default:
                break;
        }

        //其他事件之后消失该弹窗
        dismiss();
    }

    /**
     * Toggles the stored flag. Off becomes on, with a broadcast carrying openMovieWallper=true and
     * requestMovieUrl. On becomes off, with a broadcast that has no extras. Example: flag false at
     * construction, then requestMovieUrl is true the first time and false on later enables, since
     * hasOpenMovieWallper becomes true. The notice view is created on first use and reused after
     * that.
     */
    private void switchMovieWallper() {
        boolean sp_movie_switch = dataSp.getBoolean(wallermovieKey, true);
        Intent intent = new Intent("com.tv.launcher.MovieWallperOpenCloseReceiver");
        if (windowManagerUtils == null) {
            windowManagerUtils = new WindowManagerUtils(context);
            textView = WindowManagerUtils.newTextViewWithRelativeLayout(context, null);
        }

        if (!sp_movie_switch) {
            //切换电影壁纸,需要开启壁纸
            dataSpE.putBoolean(wallermovieKey, true);
            MobclickAgent.onEvent(context, "But_yingpianbizhi_open");
            intent.putExtra("openMovieWallper", true);
            intent.putExtra("requestMovieUrl", !hasOpenMovieWallper);
            textView.setText("影视版主题已启用");
            hasOpenMovieWallper = true;
        } else {
            dataSpE.putBoolean(wallermovieKey, false);
            MobclickAgent.onEvent(context, "But_yingpianbizhi_close");
            textView.setText("纯净版主题已启用");
        }
        context.sendBroadcast(intent);

        // commit() writes synchronously, so the new value is saved before the notice shows.
        dataSpE.commit();

        //修改了设置后 toast提示
        windowManagerUtils.showView((View)textView.getParent(),5000,true);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dismiss();
                break;
            default:
                break;
        }
        // Returns false so the key event still reaches normal handling after the dismiss starts.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmapFromId(context, R.drawable.top_setting_item_bg)));
        } else {
            v.setBackgroundColor(0);
        }
    }

    public void setOnMenuClickListner(OnMenuClickListner onMenuClickListner) {
        this.onMenuClickListner = onMenuClickListner;
    }

    public interface OnMenuClickListner {
        public void onWallperSettingClick(View view);
    }
}
