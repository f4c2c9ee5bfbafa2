/*
 * Image view whose measured size is always Axis.scale(30) wide by Axis.scale(33) high. onMeasure
 * ignores the parent's specs and passes EXACTLY specs to ImageView.
 */
package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.tvlauncher.util.Axis;

public class MovieImageIcon extends ImageView {
    public MovieImageIcon(Context context) {
        super(context);
    }

    public MovieImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieImageIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(Axis.scale(30), MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(Axis.scale(33),MeasureSpec.EXACTLY));
    }
}
