/*
 * A custom View that draws one bitmap stretched over its full width and height. The bitmap comes
 * from an asset named by img, or a bitmap set directly, or the current screen's image cache.
 * setImg hands a LoadImage with this view as the callback to the current screen's addImage. When
 * that image is ready, imageLoaged schedules a redraw and tells an optional Complete listener.
 */
package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.dalsaria.filemanager.tools.http.Complete;
import com.dalsaria.tvlauncher.fileFast.Base;
import com.dalsaria.tvlauncher.upLoadFile.connector.ImageLoaded;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.CustomUtil;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.LoadImage;

public class Image extends View implements ImageLoaded{
	protected Rect dst = new Rect();
	/**
	 * Turns on anti-aliasing and bitmap filtering, so the stretched image scales smoothly.
	 */
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private String img;//名字
	private String def;
	private Bitmap image;
	private Complete complete;
	public Image(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd);
		dst.left = 0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();
		boolean getO = false;
		// An asset name wins; a directly set bitmap is drawn only when img is null.
		if(this.img!=null){
			Bitmap off = CustomUtil.getBitmapFromAsset(getContext(), img);
			if(off!=null){
				canvas.drawBitmap(off, null, dst, null);
				getO = true;
			}
		}else if(this.image!=null){
			canvas.drawBitmap(image, null, dst, null);
			getO = true;
		}
		// Fallback when nothing was drawn: look img up in the current screen's cache, or retry the
		// asset when there is no current screen.
		if(!getO){
			Bitmap off = null;
			if(Base.getInstance().getCurScr()!=null){
				off = Base.getInstance().getCurScr().getImageCache().get(img);
			}else{
				off = CustomUtil.getBitmapFromAsset(getContext(), img);
			}
			if(off!=null){
				canvas.drawBitmap(off, null, dst, null);
			}
		}
	}

	public void setImg(String img) {
		this.setImg(img, -1);
	}
	public void setImg(String img,int index){
		this.img = img;
		
		// Without a current screen only the name is stored, and onDraw still tries the asset.
		if(Base.getInstance()!=null&&Base.getInstance().getCurScr()!=null){
			Base.getInstance().getCurScr().addImage(index,new LoadImage(img,this));
		}
	}
	public void setImage(Bitmap image){
		this.image = image;
	}
	public String getImg(){
		return img;
	}
	public void setCom(Complete com){
		this.complete = com;
	}
	@Override
	public void imageLoaged() {
		// postInvalidate may be called from any thread; the redraw itself happens later on the UI
		// thread.
		super.postInvalidate();
		if(complete!=null){
			complete.complete(null);
		}
	}
	public void setDef(String def){
		this.def = def;
	}
}
