package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalsaria.tvlauncher.upLoadFile.connector.Scrolled;
import com.dalsaria.tvlauncher.upLoadFile.connector.Touched;

/**
 * 纵向滚动的列表容器，触摸和滚动时通知监听者。
 */
public class NScrollView extends ScrollView {

	private Touched touched;
	private Scrolled scrolled;

	public NScrollView(Context context) {
		super(context);
	}

	public NScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouched(Touched touched) {
		this.touched = touched;
	}

	public void setScrolled(Scrolled scrolled) {
		this.scrolled = scrolled;
	}

	/** 监听者返回 true 时事件不再交给 ScrollView */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touched != null && touched.touched(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrolled != null) {
			scrolled.scrolled(l, t, oldl, oldt);
		}
	}
}
