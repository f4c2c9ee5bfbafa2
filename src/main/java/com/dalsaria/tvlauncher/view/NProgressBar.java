/*
 * Plays a looping animation of five wifi images stretched to the view's bounds while its window is
 * visible. A Timer posts an invalidate every 100 ms from its own thread, using postInvalidate
 * because invalidate must run on the UI thread. Each onDraw decodes the current image and advances
 * index, so the five frames cycle every 500 ms.
 */
package com.dalsaria.tvlauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.tvlauncher.R;

import java.util.Timer;
import java.util.TimerTask;

public class NProgressBar extends View {
    //绘制抗锯齿
    protected PaintFlagsDrawFilter pfd=new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG| Paint.ANTI_ALIAS_FLAG);
    //计时器
    private Timer timer;
    //当前下标
    private int index;
    //图片
    private final int[] imgsId={R.drawable.wifi0,R.drawable.wifi1,R.drawable.wifi2, R.drawable.wifi3, R.drawable.wifi4};
    private Rect rect=new Rect();

    public NProgressBar(Context context) {
        super(context);
    }

    public NProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas c) {
        c.setDrawFilter(pfd);
        rect.left=0;
        rect.top=0;
        rect.right=super.getWidth();
        rect.bottom=super.getHeight();
        Bitmap img= BitmapFactory.decodeResource(getContext().getResources(), imgsId[index]);
        if(img!=null){
            c.drawBitmap(img,null,rect,null);
        }
        // Index 4 wraps back to 0. Because index advances on every draw, any other redraw also
        // steps the animation.
        index=(index+1)%imgsId.length;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The timer runs only while the window is visible and is cancelled otherwise.
        if(visibility==VISIBLE) {
            this.startUpdate();
        }else{
            this.stopUpdate();
        }

    }

    /**
     * 停止更新.
     */
    private void stopUpdate(){
        stopInvalidate();
    }

    /**
     * 开始更新.
     */
    private void startUpdate(){
        // index resets to 0 only when no timer is running, so a repeated VISIBLE call neither
        // restarts the cycle nor adds a second timer.
        if(this.timer==null) {
            index =0;
            startInvalidate();
        }
    }

    /**
     * 开始进行刷新.
     */
    private void startInvalidate(){
        if(this.timer==null){
            this.timer=new Timer();
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    NProgressBar.this.postInvalidate();
                }
            },0,100);
        }
    }

    /**
     * 停止刷新.
     */
    private void stopInvalidate(){
        if (this.timer!=null){
            this.timer.cancel();
            this.timer=null;
        }
    }
}
