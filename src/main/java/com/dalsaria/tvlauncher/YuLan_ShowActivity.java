/*
 * Shows a preview of an image file named in the starting intent, lets the user confirm it as the
 * wallpaper, then returns to IndexActivity. onCreate picks a layout by screen density and device
 * model, decodes a down-sampled copy of the image into imageBitmap, and starts the confirm
 * button's endless pulse. Confirming stores the intent's position values in the "dataxy"
 * preferences and, on a worker thread, writes the image and a small blurred copy to cu.ALBUM_PATH.
 * The thread then posts message 1 to handler, which dismisses the progress dialog and switches
 * screens on the main thread.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.FastBlur;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YuLan_ShowActivity extends Activity {
	private TextView time, local, date;
	private LinearLayout r_local;
	private TextView wd1;
	Button button_dianji, button_no;
	RelativeLayout layout;
	/**
	 * These values come from the starting intent; when all three of bizhix, bizhiy and mposition
	 * are present, they must parse as floats, because the click thread passes them to
	 * Float.parseFloat.
	 */
	String path = null;
	String bizhix = null;
	String bizhiy = null;
	String mposition = null;
	Bitmap bmp, imageBitmap;
	String numbers[] = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density;
		int densityDpi = metric.densityDpi;
		Build build = new Build();
		String model = build.MODEL;
		// The hdpi layout goes to devices above 240 dpi or whose model string contains one of
		// these names, Lenovo TV models get their own layout, and all others get the default.
		if(densityDpi > 240 || model.contains("MiBOX") || model.contains("M321") || model.contains("MiTV") || model.contains("M330")){
			setContentView(R.layout.location_yulan_show_main_hdpi);
		}else if(model.contains("LenovoTV")){
			setContentView(R.layout.location_yulan_show_lenovo);
		}else{
			setContentView(R.layout.location_yulan_show_main);
		}
	    layout = (RelativeLayout) findViewById(R.id.yulan_show_layout);
	    //设置字体闪烁的按钮  	
	    button_dianji = (Button)this.findViewById(R.id.shezhi_bizhi_dianji); 
	    button_no = (Button)this.findViewById(R.id.shezhi_bizhi_no);  		
	    // The two animations chain through their end listeners: the end of animation starts
	    // animationEnd, and the end of that starts animation again, so the button keeps pulsing.
	    final Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_anim_bizhi_anniu);
	    final Animation animationEnd = AnimationUtils.loadAnimation(this, R.anim.list_anim_bizhi_anniu_end);
	    button_dianji.startAnimation(animation);	    
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				button_dianji.startAnimation(animationEnd);
				animationEnd.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						button_dianji.startAnimation(animation);						
					}
				});
			}
		});
				
	    Intent intent = getIntent();
		path = intent.getStringExtra("path_show1");
		bizhix = intent.getStringExtra("bizhix");
		bizhiy = intent.getStringExtra("bizhiy");
		mposition = intent.getStringExtra("position");
		ImageView img_view=(ImageView)findViewById(R.id.img_view);
		time = (TextView) findViewById(R.id.time);
		local = (TextView) findViewById(R.id.local);
		date = (TextView) findViewById(R.id.date);
		r_local = (LinearLayout) findViewById(R.id.r_local);
		wd1 = (TextView) findViewById(R.id.wd1);	
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");		
		time.setTypeface(font);
		local.setTypeface(font);
		date.setTypeface(font);		
		wd1.setTypeface(font); 
		// A path longer than one character never equals any entry, so the first pass decodes it
		// and the null check stops later decodes once one succeeds; a one-character path is never
		// decoded, which leaves imageBitmap null.
		for(String temp:numbers){
			if(!temp.equals(path) && path.length()>1){
				try {
					if(imageBitmap==null){
						imageBitmap = compressImageFromFile(path);
						if(imageBitmap!=null){																	
							img_view.setImageBitmap(uiUtil.zoomDrawable(imageBitmap,imageBitmap.getWidth(),imageBitmap.getHeight()));
						}else{
							System.gc();
							button_dianji.setVisibility(View.GONE);
							button_no.setVisibility(View.GONE);
							finish();
							Toast.makeText(this, "无法打开该格式的图片！", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (OutOfMemoryError e) {
					System.gc();
					android.widget.Toast.makeText(this, "您切换的太频繁啦,请稍后再试!", android.widget.Toast.LENGTH_SHORT).show();	
				}			
			}
		}		
		button_dianji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog cannot be cancelled, so it stays up until handler receives message 1.
				progressDialog = ProgressDialog.show(YuLan_ShowActivity.this, null, "正在设置图片...");
				progressDialog.setCancelable(false);
				final SharedPreferences sp = getSharedPreferences("dataxy", Context.MODE_PRIVATE);
				final Editor spEdit = sp.edit();
				new Thread(){					
					public void run(){
						// When any extra is missing, only mybizhix is reset to 0, and the other
						// keys keep their earlier values.
						if (bizhix != null && bizhiy != null && mposition != null) {
							spEdit.putFloat("mybizhix", Float.parseFloat(bizhix));
							spEdit.putFloat("mybizhiy", Float.parseFloat(bizhiy));
							spEdit.putFloat("myposition", Float.parseFloat(mposition));
							spEdit.commit();
						}else{
							spEdit.putFloat("mybizhix", 0f);
							spEdit.commit();
						}											
						// With no image decoded (a one-character path, or a decode that ran out of
						// memory) and no bmp either, nothing is saved.
						if(imageBitmap==null && bmp!=null){
							try {
								saveFile(bmp, "myBack.jpg");
								// Here each side is scaled to one eighth before the radius-30
								// blur, and the result is saved as ss.jpg next to the full image.
								saveFile(FastBlur.doBlur(uiUtil.zoomDrawable(bmp, bmp.getWidth()/8, bmp.getHeight()/8), 30, false), "ss.jpg");
							}  catch (OutOfMemoryError e) {
								Toast.makeText(YuLan_ShowActivity.this, "您切换的太频繁啦,请稍后再试", Toast.LENGTH_LONG).show();
								Intent intent = new Intent();
								intent.setClass(YuLan_ShowActivity.this, IndexActivity.class);
								startActivity(intent);
								System.exit(0);
								e.printStackTrace();
							} catch (IOException e) {
								SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
								Editor spEditor = sp.edit();
								spEditor.putString("forTclImg", mposition);
								spEditor.commit();
								e.printStackTrace();
							}
						}else if(imageBitmap!=null){
							try {
								saveFile(imageBitmap, "myBack.jpg");
								// This branch scales each side by a quarter, so a 1600x900 image
								// becomes 400x225 before the radius-30 blur.
								saveFile(FastBlur.doBlur(uiUtil.zoomDrawable(imageBitmap, imageBitmap.getWidth()/4, imageBitmap.getHeight()/4), 30, false), "ss.jpg");					
							} catch (IOException e) {
								SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
								Editor spEditor = sp.edit();
								spEditor.putString("forTclImg", mposition);
								spEditor.commit();
								e.printStackTrace();
							} catch (OutOfMemoryError e) {
								Toast.makeText(YuLan_ShowActivity.this, "您切换的太频繁啦,请稍后再试", Toast.LENGTH_LONG).show();
								Intent intent = new Intent();
								intent.setClass(YuLan_ShowActivity.this, IndexActivity.class);
								startActivity(intent);
								System.exit(0);
								e.printStackTrace();
							}
						}  
						// This message is the only way the dialog is dismissed, and it is sent
						// after either branch or when neither branch runs.
						Message m = new Message();
						m.what = 1;
						handler.sendMessage(m);
					}
				}.start();
				
			}
		});	
		
	}
	/**
	 * The handler is created as a field while the activity is built on the main thread, so
	 * handleMessage runs there and can dismiss the dialog and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:				
				progressDialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(YuLan_ShowActivity.this, IndexActivity.class);
				startActivity(intent);
				YuLan_ShowActivity.this.finish(); 
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The file is decoded twice: first with inJustDecodeBounds to read only its size, then with an
	 * integer inSampleSize that brings landscape images toward 1600 px wide and portrait images
	 * toward 900 px tall. For example, 4000x3000 gives be = (int)(4000/1600) = 2, which decodes to
	 * about 2000x1500, and 1080x2400 gives (int)(2400/900) = 2. Square images, and images already
	 * within the target, keep be = 1.
	 */
	private Bitmap compressImageFromFile(String srcPath) {  
		BitmapFactory.Options newOpts = new BitmapFactory.Options();  
		newOpts.inJustDecodeBounds = true;  
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inPurgeable = true; 
		newOpts.inInputShareable = true; 
		BitmapFactory.decodeFile(srcPath,newOpts);//此时返回bm为空
		newOpts.inJustDecodeBounds = false;  
		int w = newOpts.outWidth;  
		int h = newOpts.outHeight;  
		float hh = 900f;//目标高度
		float ww = 1600f;//目标宽度
		int be = 1;
		if (w > h && w > ww) {//缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {  
			be = (int) (newOpts.outHeight / hh);  
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;//设置缩放比例  
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		newOpts.inPurgeable = true; 
		newOpts.inInputShareable = true; 
		return BitmapFactory.decodeFile(srcPath,newOpts);//重新读入图片，注意此时已经把options.inJustDecodeBounds=false  
	}	
	/**
	 * The bitmap is written as an 80-quality JPEG to cu.ALBUM_PATH plus fileName, replacing any
	 * file with that name. mkdir creates only the last directory level. The stream is closed in
	 * finally even if compress or flush throws, and IO errors pass to the caller.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(cu.ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(cu.ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
	}	
	public void distoryBitmap(){		
	    if(bmp!=null && !bmp.isRecycled()){  
	    	bmp.recycle();  
	    }  		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page start/end calls and the resume/pause calls are paired so Umeng can time visits
		// to this screen, which it records as SplashScreen.
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
		MobclickAgent.onResume(this);          //统计时长	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this); 
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press, not key repeats, frees imageBitmap and finishes the activity;
		// the method returns false for every key, so no key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getRepeatCount() == 0){
				if(imageBitmap!=null){
					imageBitmap.recycle();
				}
				finish();
			}
		}
		return false;
		
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If Back already recycled imageBitmap, it is recycled again here.
		if(imageBitmap!=null){
			imageBitmap.recycle();
		}
	}

}
