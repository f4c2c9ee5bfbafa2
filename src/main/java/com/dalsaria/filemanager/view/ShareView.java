/*
 * Draws the screen header: a background image stretched over the whole view, a thin divider line
 * near the top, the title centred horizontally and, when set, a size text near the right edge.
 * SecondView sets the title and size and then calls postInvalidate, so each draw uses the latest
 * strings. Positions go through Config.scaleX and Config.scaleY.
 */
package com.dalsaria.filemanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.Factory;
import com.dalsaria.filemanager.tools.ImageCache;
import com.dalsaria.tvlauncher.R;

/**
 * onDraw creates new Rect objects on every pass; the annotation silences the lint warning about
 * those allocations.
 */
@SuppressLint("DrawAllocation")
public class ShareView extends View {
	private RelativeLayout rl;
	 public ShareView instance;
	private String title = "U盘";
	private String size = "";
	private Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	private Build build = new Build();
	private Paint paint=new Paint();
	private PaintFlagsDrawFilter pfd = new  PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	private Bitmap bm_line,bm_bg;
	private Rect line_rect;
	private Rect bg_rect;
	
	public ShareView(Context context) {
		super(context);
		paint.setTypeface(font);
		paint.setTextSize(30);
		
		if(bm_line==null){
			bm_line = ImageCache.load("line.png");
		}
		if(bm_bg==null){
			bm_bg = BitmapFactory.decodeResource(getResources(),R.drawable.back_anzhi);
		}
	}

	public View getView() {
		if (rl == null) {
			Context context = MainActivity.getInstance();
			rl = new RelativeLayout(context);
			ShareView shareView = ManagerView.getInstance().getShareView(); 
			rl.addView(shareView, Factory.createRelativeLayoutParams(0, 0, Config.width, Config.height));

		}

		return rl;
	}

	/**
	 * Lazily creates another ShareView and keeps it in this object's own non-static instance
	 * field, so each ShareView holds its own.
	 */
	public ShareView getInstance(){
		if (instance == null) {
			instance = new ShareView( MainActivity.getInstance());
		}
		return instance;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd); 
		String model = build.MODEL;
		if (bm_bg!=null )
		{
			bg_rect = new Rect(0, 0, super.getWidth(), super.getHeight());
			canvas.drawBitmap(bm_bg, null, bg_rect, paint);
		}
		if(bm_line!=null)
		{
			int line_left = Config.scaleX(80); 
			int line_top = Config.scaleY(122); 
			// For device model names matching any of the four listed, the line's right end stops
			// 30 scaled pixels short; otherwise it ends line_left pixels from the width, matching
			// the left margin.
			int line_right = (!model.contains("Letv") && !model.contains("Judou") && !model.contains("IDER") && !model.contains("VSOON"))?(Config.getWidth()-line_left):(Config.getWidth()-line_left-Config.scaleX(30));
			int line_buttom = line_top + Config.scaleY(2); 
			line_rect= new Rect(line_left, line_top, line_right, line_buttom);
			canvas.drawBitmap(bm_line, null, line_rect, paint);
		}
		
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.LEFT);
		paint.setTextSize(Config.scaleY(44));
		// The title is centred by starting it half its measured width left of the view's middle,
		// at scaled baseline 90.
		int txtWidth = (int) paint.measureText(title);       
		canvas.drawText(title, (this.getMeasuredWidth()/2)-(txtWidth/2), Config.scaleY(90), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Align.RIGHT);
		if(size!=null&&size.length()!=0)
		{
			Rect rect = new Rect();
			// The first character's bounds are measured while the paint still has the title size,
			// before the switch to 30; the non-empty check keeps the range 0 to 1 valid. With
			// right alignment, the x passed below is the text's right edge.
			paint.getTextBounds(size, 0, 1, rect);
			paint.setTextSize(Config.scaleY(30));
			canvas.drawText(size, super.getWidth()-Config.scaleX(72)-rect.width(),Config.scaleY(100), paint);
		}  
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
