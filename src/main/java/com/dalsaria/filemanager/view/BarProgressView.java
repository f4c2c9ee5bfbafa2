/*
 * Shows a progress bar built from an inflated layout with two image views: a track and a progress
 * image whose background must be a ClipDrawable. setProgress turns a value into a clip level
 * against max, so a caller sets max first and then the progress.
 */
package com.dalsaria.filemanager.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.R;

public class BarProgressView extends RelativeLayout {

	private ImageView progressDrawableImageView;
	private ImageView trackDrawableImageView;
	private double max = 100;

	public int getMax() {
		return (int) max;
	}

	public double getMaxDouble() {
		return this.max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	/**
	 * The progress resource set here must be a ClipDrawable, because setProgress casts the
	 * background to one.
	 */
	public void setbackbg(int progressid, int trackid) {
		this.progressDrawableImageView.setBackgroundResource(progressid);
		this.trackDrawableImageView.setBackgroundResource(trackid);
	}

	

	public BarProgressView(Context context) {
		super(context);
		LayoutInflater myInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myInflate.inflate(R.layout.bar_progress, this);
		progressDrawableImageView = (ImageView) findViewById(R.id.progress_drawable_image_view);
		trackDrawableImageView = (ImageView) findViewById(R.id.track_image_view);
	}

	public void setup(Context context) {
		ProgressBar pb = new ProgressBar(context);
		addView(pb);
	}

	public void setProgress(Integer progress) {
		// The int from intValue widens to double, so this calls setProgress(double); a null
		// argument throws here.
		this.setProgress(progress.intValue());
	}

	public void setProgress(double progress) {
		ClipDrawable pClipDrawable = (ClipDrawable) this.progressDrawableImageView.getBackground();
		// Level is floor(10000 * progress / max): progress 25 with max 100 gives 2500, a quarter
		// of the ClipDrawable's 0 to 10000 range.
		double line = progress / this.max;
		int level = (int) Math.floor(10000 * line);
		pClipDrawable.setLevel(level);
	}

}
