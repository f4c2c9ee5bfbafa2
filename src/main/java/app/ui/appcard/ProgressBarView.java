/*
 * Fills an oval with translucent white from the top down to the fraction current / max of its
 * height, by clipping the oval as it draws. setMax sets the scale, setCurrent clamps the value to
 * it and redraws, and onDraw clamps again before clipping.
 */
package app.ui.appcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarView extends View {
    public GradientDrawable background;
    public Rect bounds;
    public long current = 0;
    public long max = 0;

    public ProgressBarView(Context context) {
        super(context);
        initDrawables();
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables();
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    // 初始化绘图资源
    private void initDrawables() {
        // 初始化渐变背景
        background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#33ffffff"));

        bounds = new Rect(); // 初始化矩形边界
    }

    // 获取当前进度
    public long getCurrent() {
        return current;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 更新背景的边界并绘制
        int width = getWidth();
        int height = getHeight();
        this.bounds.left = 0;
        this.bounds.top = 0;
        this.bounds.right = width;
        this.bounds.bottom = height;
        this.background.setBounds(this.bounds); // 设置渐变背景边界

        // 确保进度在最大值范围内
        if (this.current > this.max) {
            this.current = this.max;
        }

        // 绘制进度环
        canvas.save();
        // The clip height uses long arithmetic with integer division: height 156, current 40 and
        // max 100 give 156 * 40 / 100 = 62, which is then widened to float. save and restore keep
        // the clip from affecting later drawing.
        canvas.clipRect(0, 0, getWidth(), getHeight() * this.current / this.max, Region.Op.INTERSECT);
        this.background.draw(canvas);
        canvas.restore();
    }

    // 设置进度
    public void setCurrent(long current) {
        // Values above max are stored as max, so a caller must set the max first.
        this.current = current > this.max ? this.max : current;
        invalidate();
    }

    // 设置最大值
    public void setMax(long max) {
        this.max = max;
    }
}
