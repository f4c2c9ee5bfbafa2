/*
 * Shows views as floating toast-type windows through the system WindowManager, either toggled by
 * the caller or removed after a delay. It also creates the styled message TextView shown in them.
 * All calls share one WindowManager.LayoutParams set up in init. Each show call rewrites its
 * height and sometimes its gravity before addView, so any value a call doesn't set carries over
 * from an earlier call.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

public class WindowManagerUtils {  
  
    /* 
     * 此类是用于动态创建窗口view,通常用于全局提示等
     *  
     */  
    private  WindowManager mWM;  
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();  
  
    public WindowManagerUtils(Context context){
    	init(context);
    }
    
    public void init(Context context){   
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  
        // The window takes neither focus nor touch, so input goes to whatever lies below it, and
        // it keeps the screen on while shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE  
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;  
        mParams.format = PixelFormat.TRANSLUCENT;  
        mParams.windowAnimations = android.R.style.Animation_Toast;  
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;  
        mParams.setTitle("Toast");  
         
        // Using the application context keeps the WindowManager from holding on to the caller's
        // Activity.
        mWM = (WindowManager) context.getApplicationContext().getSystemService(  
                Context.WINDOW_SERVICE);  
    }  
    
    public void showOrHideView(View view) {
        showOrHideView(view, false);
    }
  
    public void showOrHideView(View view, boolean isBottom) {
        if (view == null) return;
        try {
            mParams.gravity = Gravity.CENTER;
            // A view with a parent is treated as shown and is removed; otherwise it is added.
            // Repeated calls therefore alternate between showing and hiding.
            if (view.getParent() != null) {
                mWM.removeView(view);
            } else {
                if (isBottom) {
                    // isBottom makes the window full height, so content aligned to the parent's
                    // bottom sits at the screen's bottom. Gravity stays CENTER from above.
                    mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mParams.gravity = Gravity.CENTER;
                }
                mWM.addView(view, mParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showView(final View view, int durantion) {
        showView(view, durantion, false);
    }
  
    public void showView(final View view, int durantion, boolean isBottom) {
        try {
            // A view that is already attached is ignored, so a second call during the display
            // neither re-adds it nor extends its time.
            if (view == null || view.getParent() != null) return;
            if (isBottom) {
                // Gravity is not set on this branch, so it keeps whatever value an earlier call
                // left in mParams.
                mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                mParams.gravity = Gravity.CENTER;
            }
            mWM.addView(view, mParams);
            // The removal is posted on the view itself after durantion milliseconds and runs on
            // the UI thread.
            view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWM.removeView(view);
                    }
                }, durantion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  
    public static TextView newTextView(Context ctx) {
        TextView tvMessage = new TextView(ctx);
        tvMessage.setTextSize(Axis.scaleTextSize(28));
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setText("正在下载所需插件，请稍等...");
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(Axis.scale(20), Axis.scale(30), Axis.scale(20), Axis.scale(30));
        tvMessage.setBackgroundResource(R.drawable.gray_shape);
        return tvMessage;
    }

    public static TextView newTextViewWithRelativeLayout(Context ctx, String message) {
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        TextView tvMessage = new TextView(ctx);
        tvMessage.setTextSize(Axis.scaleTextSize(28));
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setText("正在下载所需插件，请稍等...");
        if (message != null) {
            tvMessage.setText(message);
        }
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(Axis.scale(20), Axis.scale(30), Axis.scale(20), Axis.scale(30));
        tvMessage.setBackgroundResource(R.drawable.gray_shape);

        // Adding without params gives the TextView default RelativeLayout params, which is what
        // makes the cast below valid.
        relativeLayout.addView(tvMessage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = Axis.scale(80);
        tvMessage.setLayoutParams(layoutParams);
        // The TextView is returned, not the layout. It already has the RelativeLayout as its
        // parent and sits at bottom centre, 80 scaled units up.
        return tvMessage;
    }
  
}
