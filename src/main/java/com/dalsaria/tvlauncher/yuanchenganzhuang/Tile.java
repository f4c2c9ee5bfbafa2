/*
 * Keeps a position and size given to add and, through the Focus callback, animates zoom and alpha
 * on background threads: gaining focus runs zoomIn, losing it runs zoomOut. Each step moves zoom
 * by 2 and alpha by 51 every 50 ms, five steps between 0 and MAX_ZOOM and between 0 and 255.
 * postAdd hands the bounds over on the UI thread.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.IndexActivityBackup;

public class Tile extends View implements Focus {

	protected Paint paint;
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);	
	private String back;
	protected Rect rect = new Rect();
	private Rect src = new Rect();
	private Rect dst = new Rect();
	private int[] border = new int[] { 51, 38, 101, 93 };
	private boolean clicked;
	private int x, y, w, h;

	/**
	 * At full zoom the computed bounds grow by this on each side, so 10 adds 20 to width and
	 * height.
	 */
	private final int MAX_ZOOM = 10;

	private int zoom;
	private int alpha = 255;
	private Paint alphaPaint = new Paint();
	private Thread zoomInThread, zoomOutThread;
	private boolean focused;

	public Tile(Context context) {
		this(context, null);
	}

	public Tile(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		super.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
	}

	public void focusChanged(boolean state) {
		
		focused = state;
		if (focused)
			zoomIn();
		else
			zoomOut();
	}

	private void modifyBounds(int x, int y, int w, int h) {
	}

	private void zoomOut() {
		// A thread starts only when none is pending; the field is cleared when it finishes
		// normally, so calls during an animation are ignored.
		if (zoomOutThread == null) {
			zoomOutThread = new Thread(new Runnable() {
				public void run() {
					// Zoom-in and zoom-out threads share this lock, so they run one after the
					// other, never interleaved.
					synchronized (Tile.this) {
						zoom = MAX_ZOOM;
						alpha = 255;
						try {
							// Stops early if focus returns or the view is hidden; otherwise zoom
							// goes 8, 6, 4, 2, 0 and alpha 204 down to 0.
							while (zoom > 0 && focused == false && isShown()) {
								alpha -= 51;
								zoom -= 2;
								modifyBounds(x - zoom, y - zoom, w + (zoom * 2),
										h + (zoom * 2));
								Thread.sleep(50);
							}
							alpha = 0;
							modifyBounds(x, y, w, h);
							zoomOutThread = null;
						} catch (InterruptedException e) {
						}
					}
				}
			});
			zoomOutThread.start();
		}
	}

	private void zoomIn() {
		if (zoomInThread == null) {
			zoomInThread = new Thread(new Runnable() {
				public void run() {
					synchronized (Tile.this) {
						zoom = 0;
						alpha = 0;
						try {
							// Stops early if focus is lost or the view is hidden; otherwise five
							// steps bring zoom to 10 and alpha to 255 in about 250 ms.
							while (zoom < MAX_ZOOM && focused && isShown()) {
								alpha += 51;
								zoom += 2;
								modifyBounds(x - zoom, y - zoom, w + (zoom * 2),
										h + (zoom * 2));
								Thread.sleep(50);
							}
							alpha = 255;
							// Full-size bounds apply only if focus is still held.
							if (focused)
								modifyBounds(x - MAX_ZOOM, y - MAX_ZOOM, w + (MAX_ZOOM * 2),
										h + (MAX_ZOOM * 2));
							zoomInThread = null;
						} catch (InterruptedException e) {
						}
					}
				}
			});
			zoomInThread.start();
		}
	}

	protected void onDraw(Canvas c) {
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
		super.invalidate();
	}

	public String getBack() {
		return back;
	}

	public void setBack(String image) {
		this.back = image;
	}

	public void add(final RelativeLayout rl, final int x, final int y,
			final int w, final int h) {
		add(rl, x, y, w, h, 0f, 0f);
	}

	public void postAdd(final RelativeLayout rl, final int x, final int y,
			final int w, final int h, final int ox, final float oy) {
		// Runs add on the IndexActivityBackup UI thread, so callers may be on any thread.
		IndexActivityBackup.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				add(rl, x, y, w, h, ox, oy);

			}
		});
	}

	public void postAdd(final RelativeLayout rl, final int x, final int y,
			final int w, final int h) {
		IndexActivityBackup.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				add(rl, x, y, w, h, 0, 0);
				
			}
		});
	}

	public void add(RelativeLayout rl, final int x, final int y, final int w,
			final int h, final float ox, final float oy) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void setBorder(int[] border) {
		this.border = border;
	}
}
