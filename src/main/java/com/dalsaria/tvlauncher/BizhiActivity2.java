/*
 * Shows a wallpaper grid for a TV launcher. A progress dialog stays up while a worker thread fills
 * imgList through getPic.getPic and then posts message 1 to the main-thread handler. The handler
 * dismisses the dialog, binds BiZhi_ImageAdapter2 to the grid and installs the listeners that move
 * the focus frame and the applied-wallpaper marker. Grid position 0 opens UPanBiZhiActivity, and
 * other positions open NewBiZhiYuLanActivity with a picture URL and a screen point taken from the
 * clicked cell.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.adapter.BiZhi_ImageAdapter2;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.http.getPic;

import java.util.ArrayList;
import java.util.HashMap;

//壁纸gridView
public class BizhiActivity2 extends Activity{
		private GridView bizhi_gridView;
		private String TAG="BiZhiActivity";
		int bizhiPos=0;
	    // 获取屏幕密度
	    int densityDpi;
	 
		BiZhi_ImageAdapter2 biZhi_ImageAdapter;
		private ImageView focus;
		/**
		 * Marker over the applied wallpaper; it is shown only when the float "mybizhix" stored in
		 * the "dataxy" preferences is above 0.
		 */
		ImageView radiobutton_xuanzhong;
		int fthisX=0,fthisY=0,focusW=0,focusH=0;
		 /**
		  * Shown from onCreate until message 1 arrives. It is cancelable, and its dismiss listener
		  * does nothing.
		  */
		 private ProgressDialog progressDialog;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		    // 获取屏幕密度
		    DisplayMetrics metric = new DisplayMetrics();  
		    getWindowManager().getDefaultDisplay().getMetrics(metric);  
		    densityDpi = metric.densityDpi;
		    
			setContentView(R.layout.activity_bizhi_activity_b);
		    
		    bizhi_gridView=(GridView)findViewById(R.id.bizhi_gridView);
		    focus=(ImageView)findViewById(R.id.focus);
		    radiobutton_xuanzhong=(ImageView)findViewById(R.id.radiobutton_xuanzhong);
		    
		    
		    progressDialog = ProgressDialog.show(BizhiActivity2.this, null, "正在加载...");
			   progressDialog.setCancelable(true);
			   progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					   @Override
					   public void onDismiss(DialogInterface dialog) {
					   }
			    });

		    // imgList is replaced on this thread and read only after message 1 arrives, so the
		    // adapter is bound only once loading is done.
		    new Thread() {
				public void run() {
				   Looper.prepare();
				   imgList=getPic.getPic(BizhiActivity2.this);
					Message m=new Message();
					m.what=1;
					// handler was created on the main thread, so handleMessage runs there even
					// though the message is sent from here.
					handler.sendMessage(m);
				   // The loop handles what is already queued and then ends, and the thread with it.
				   Looper.myLooper().quitSafely();
				   Looper.loop();
				};
			}.start();
		    
		   RelativeLayout.LayoutParams ps=(RelativeLayout.LayoutParams) focus.getLayoutParams();
		   focusW=ps.width;
		   focusH=ps.height;
		   
		    bizhi_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					   int loc[]=new int[2];
					   view.getLocationOnScreen(loc);
					if (position==0) {
						  Intent it=new Intent(BizhiActivity2.this, UPanBiZhiActivity.class);
						  startActivity(it);
					} else {
				    Intent it = new Intent(BizhiActivity2.this, NewBiZhiYuLanActivity.class);
				    // Grid position 0 is the fixed first cell that opens UPanBiZhiActivity, so
				    // grid position n maps to imgList entry n-1. Tapping position 3 sends the
				    // "big_pic" of entry 2.
				    it.putExtra("imgUrl", imgList.get(position-1).get("big_pic"));
				    String model1=android.os.Build.MODEL; 
				    // X sits 120 dp left of the cell's right edge on models whose name contains
				    // "LenovoTV", and 60 dp left of it elsewhere. For example, a cell at x=100
				    // with width 300, where dip2px(60) returns 90, gives X=310.
				    if (model1.contains("LenovoTV")) {
				    	 it.putExtra("X", loc[0]+view.getWidth()-uiUtil.dip2px(BizhiActivity2.this, 120));
					} else {
						 it.putExtra("X", loc[0]+view.getWidth()-uiUtil.dip2px(BizhiActivity2.this, 60));
					}
				     
				     // Y is the cell top plus 5 dp. bizhiPos carries the raw grid position, not
				     // the imgList index.
				     it.putExtra("Y", loc[1]+uiUtil.dip2px(BizhiActivity2.this, 5));
				     it.putExtra("bizhiPos", position);
				     startActivity(it);
				}
				}
			});
		}
		
		
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first Back event, with repeat count 0, goes to SheZhiActivity, passing TAG.
			// Held-key repeats and other keys fall through to return false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.getRepeatCount() == 0) {
				    Intent itent=new Intent(BizhiActivity2.this, SheZhiActivity.class);
					itent.putExtra("TAG", TAG);
				    startActivity(itent);
				    finish();
				    return  false;
				} 
			}
			return false;
		}
		
		
		 ArrayList<HashMap<String, String>> imgList=new ArrayList<HashMap<String,String>>() ;
		 Handler  handler=new Handler(){
		 public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					
					 progressDialog.dismiss();
					 // Built only now, so the adapter receives the list that getPic returned and
					 // not the empty initial one.
					 biZhi_ImageAdapter=new BiZhi_ImageAdapter2(BizhiActivity2.this, imgList, "", 240,bizhi_gridView);
					 bizhi_gridView.setAdapter(biZhi_ImageAdapter);
					 // Overlays wait on the grid's layout animation. The marker fades in when the
					 // cells start animating, and the focus frame is placed after they finish,
					 // once child 0 has its final size and location.
					 bizhi_gridView.setLayoutAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation arg0) {
								 AlphaAnimation animation1 = new AlphaAnimation(0,1);
								 animation1.setDuration(1000);
								 animation1.setFillBefore(true);
								 radiobutton_xuanzhong.startAnimation(animation1);
								 
								 // At the end of the one-second fade, the stored X decides the
								 // marker's state: above 0 makes it fully visible, and anything
								 // else hides it.
								 animation1.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation arg0) {}
									@Override
									public void onAnimationRepeat(Animation arg0) {}
									@Override
									public void onAnimationEnd(Animation arg0) {

									  SharedPreferences sp=getSharedPreferences("dataxy", Context.MODE_PRIVATE);
									    if (sp.getFloat("mybizhix", 0)>0) {
									    	 radiobutton_xuanzhong.clearAnimation();
										     radiobutton_xuanzhong.setAlpha(1);
										     radiobutton_xuanzhong.setVisibility(View.VISIBLE);
										} else {
											radiobutton_xuanzhong.clearAnimation();
											 radiobutton_xuanzhong.setAlpha(0);
											 radiobutton_xuanzhong.setVisibility(View.GONE);
										}

									}
								});
							 
							}
							@Override
							public void onAnimationRepeat(Animation arg0) {}
							@Override
							public void onAnimationEnd(Animation arg0) {
								// Fits the focus frame exactly over child 0, the fixed first cell,
								// with the same image used when position 0 is selected.
								RelativeLayout.LayoutParams ps=(RelativeLayout.LayoutParams) focus.getLayoutParams();
								ps.width=bizhi_gridView.getChildAt(0).getWidth();
								ps.height=bizhi_gridView.getChildAt(0).getHeight();
								focus.setLayoutParams(ps);
								int loc[]=new int[2];
								bizhi_gridView.getChildAt(0).getLocationOnScreen(loc);
								focus.setX(loc[0]);
								focus.setY(loc[1]);
								focus.setImageResource(R.drawable.buttonbizhi_c);
								focus.setVisibility(View.VISIBLE);
							
							    // Repeats the visibility check, since either animation may end
							    // first, and then moves the marker to the saved coordinates. If
							    // nothing was saved, it sits hidden at 0,0.
							    SharedPreferences sp=getSharedPreferences("dataxy", Context.MODE_PRIVATE);
							    if (sp.getFloat("mybizhix", 0)>0) {
							    	 radiobutton_xuanzhong.clearAnimation();
								     radiobutton_xuanzhong.setAlpha(1);
								     radiobutton_xuanzhong.setVisibility(View.VISIBLE);
								} else {
									radiobutton_xuanzhong.clearAnimation();
									 radiobutton_xuanzhong.setAlpha(0);
									 radiobutton_xuanzhong.setVisibility(View.GONE);
								}
							    radiobutton_xuanzhong.setX(sp.getFloat("mybizhix", 0));
							    radiobutton_xuanzhong.setY(sp.getFloat("mybizhiy", 0));

							}
						});
					 
					 
					 
					 
					 
					 // Installed only after binding. Position 0 gets buttonbizhi_c sized to the
					 // cell. Other positions get focus_bizhi, inset and narrowed.
					 bizhi_gridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					      @Override
					      public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
							if (position!=0) {
								 focus.setImageResource(R.drawable.focus_bizhi);
								 
								 int loc[]=new int[2];
								 view.getLocationOnScreen(loc);
								 
                                    String model1=android.os.Build.MODEL; 
                				    // The inset is 82 dp on LenovoTV models and 15 dp elsewhere.
                				    // The width below shrinks by 163 dp and 30 dp to match.
                				    if (model1.contains("LenovoTV")) {
                				    	 focus.setX(loc[0]+uiUtil.dip2px(BizhiActivity2.this, 82));
                					} else {
                						 focus.setX(loc[0]+uiUtil.dip2px(BizhiActivity2.this, 15));
                					}
								     focus.setY(loc[1]);
								 
								 AlphaAnimation animation = new AlphaAnimation(0.5f,1);
								 animation.setDuration(100);
								 focus.startAnimation(animation);
								 
								 
								 // Only the width changes here. The height keeps whatever the
								 // layout animation end or the last position-0 placement set.
								 RelativeLayout.LayoutParams ps=(RelativeLayout.LayoutParams) focus.getLayoutParams();
							    String model=android.os.Build.MODEL; 
							    if (model.contains("LenovoTV")) {
							    	ps.width=view.getWidth()-uiUtil.dip2px(getApplicationContext(),163);
							    	focus.setLayoutParams(ps);
								}else{
							      ps.width=view.getWidth()-uiUtil.dip2px(getApplicationContext(), 30);
								  focus.setLayoutParams(ps);
									
								}
								
							} else {
								 RelativeLayout.LayoutParams ps=(RelativeLayout.LayoutParams) focus.getLayoutParams();
								 ps.width=view.getWidth();
								 ps.height=view.getHeight();
								 focus.setLayoutParams(ps);
								 focus.setImageResource(R.drawable.buttonbizhi_c);
								 int loc[]=new int[2];
								 view.getLocationOnScreen(loc);
								 focus.setX(loc[0]);
								 focus.setY(loc[1]);
								 

								 
								 AlphaAnimation animation = new AlphaAnimation(0.5f,1);
								 animation.setDuration(100);
								 focus.startAnimation(animation);
								}
					      }
					      @Override
					      public void onNothingSelected(AdapterView<?> parent) { }
					  });
					 
					break;

				default:
					break;
				}
			}
		};
	}
