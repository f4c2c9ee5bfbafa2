/*
 * Shows a wallpaper browser with a column of ten category buttons built at runtime and a grid
 * beside it. Category 0 fills the grid with a local-options adapter through handler message 1. Any
 * other category is fetched on a worker thread and delivered as message 2, which the handler
 * applies only while its category still equals dianji_num. The ids flag decides how a grid click
 * is read: as one of the fixed local options at positions 0 to 4, or as an entry of my_imgList
 * that opens a preview. Focus listeners move a highlight frame over the focused button and switch
 * focusability between the column and the grid.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.New_BiZhi_Adapter;
import com.dalsaria.tvlauncher.adapter.New_bizhi_local_adapter;
import com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.Get_bizhi_picture;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class A_BiZhi_Activity extends Activity {
	private LinearLayout r_left,right_bendi;
	private RelativeLayout r_left_all,re_bizhiz_gridview;
	/**
	 * screenWidth is passed to both grid adapters.
	 */
	private int screenWidth, screenHeight;
    /**
     * my_imgList is static and is replaced by the handler. The grid's click handler reads it
     * while ids is false.
     */
    public static String[] titles={};
    public static ArrayList<HashMap<String, String>> my_imgList=new ArrayList<HashMap<String, String>>();
    New_BiZhi_Adapter biZhi_Adapter;
    /**
     * Rebuilt each time message 1 is handled.
     */
    public static New_bizhi_local_adapter local_biZhi_Adapter;
    private GridView new_bz_gridview;
    private ImageView bizhi_fthis;
    private ProgressDialog progressDialog;
    /**
     * Passed to both adapters and also picks the button text size.
     */
    int densityDpi;
    /**
     * Each label's index becomes its button's id, so the ids run from 0 to 9. The focus loops that
     * call findViewById(0..9) depend on there being exactly ten entries.
     */
    public String[] titles1={"壁纸","热门","风景","美女","明星","创意",
    		"名车","影视","游戏","动漫"};
    
    boolean ids=true,newKeyword=true;
    /**
     * it_num is the id of the focused category button, dianji_num the id of the last requested one,
     * and items the id of the button that last lost focus.
     */
    int items=-1,it_num=-2,dianji_num=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_bizhi_main);
		//屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		//判断设备类别
		Build bd=new Build();
		// The model string picks the grid's side margins here and the button text size below.
		String model=bd.MODEL;
		new_bz_gridview=(GridView) findViewById(R.id.new_bz_gridview);
		// On the matched models the grid gets 150 px side margins, on the other listed model 110
		// px, and elsewhere it keeps the layout's own parameters.
		if (model.contains("LenovoTV") || model.contains("17TV")) {
			RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lPs.setMargins(150, 0, 150, 0);
			new_bz_gridview.setLayoutParams(lPs);
		} else if (model.contains("mt8127_box")) {
			RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lPs.setMargins(110, 0, 110, 0);
			new_bz_gridview.setLayoutParams(lPs);
		}

		r_left = (LinearLayout)findViewById(R.id.r_left);
		r_left_all = (RelativeLayout)findViewById(R.id.r_left_all);
		
		// A highlight frame added once and repositioned on every focus change.
		bizhi_fthis=new ImageView(this);
		r_left_all.addView(bizhi_fthis);
		right_bendi=(LinearLayout)findViewById(R.id.right_bendi);
		
		//左侧按钮
	    for (int i = 0; i < titles1.length; i++) {
	    	LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
	    	layoutParams1.weight = 1.0f;
	    	final Button button_left = new Button(this);
	        button_left.setId(i);
	        button_left.setText(titles1[i]);
	        button_left.setBackgroundColor(Color.parseColor("#00000000"));
		// Text is 12 dp on screens above 240 dpi or on the listed models, and 20 dp otherwise.
		if(densityDpi>240||model.contains("MiBOX")||model.contains("M321")||model.contains("MiTV")||model.contains("M330")){
			button_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiUtil.dip2px(A_BiZhi_Activity.this,12));
		}else{
			button_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiUtil.dip2px(A_BiZhi_Activity.this,20));
		}
	        button_left.setTextColor(Color.parseColor("#ffffff"));
	        button_left.setLayoutParams(layoutParams1);
	        // 添加底色View
			View v = new View(this);
			LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, uiUtil.dip2px(A_BiZhi_Activity.this, 1));
			viewParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			v.setLayoutParams(viewParams);
			v.setBackgroundColor(Color.parseColor("#05ffffff"));
			r_left.addView(button_left);
			r_left.addView(v);
			button_left.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					// When a button gains focus, all ten buttons are made focusable again, undoing
					// the lockout applied while the grid had focus. The grid is made unfocusable
					// so that up and down keys stay in the column.
					if(b){
						it_num=view.getId();
						for(int i=0;i<10;i++){
	        				r_left.findViewById(i).setFocusable(true);
	        			}
						new_bz_gridview.setFocusable(false);
						new_bz_gridview.setSelector(R.drawable.menu_fen);
						view.setBackgroundResource(R.drawable.img_fouce);
						//选中框
						bizhi_fthis.setVisibility(View.VISIBLE);
				        bizhi_fthis.setBackgroundResource(R.drawable.img_exit);  
				        // Sizes and places the frame to match the focused button's own size and
				        // position.
				        RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) bizhi_fthis.getLayoutParams();
				        ps.width=view.getWidth(); 
				        ps.height=view.getHeight();
				        bizhi_fthis.setLayoutParams(ps);
				        bizhi_fthis.setX(view.getX());
				        bizhi_fthis.setY(view.getY());
				        // Focusing category 0 shows the local grid at once, with no click. Setting
				        // dianji_num to 0 also makes the handler drop any late result from another
				        // category.
				        if(view.getId()==0){
				        	dianji_num=0;
				        	ids=true;
				        	Message m = new Message();  
					        m.what = 1;  
					        handler.sendMessage(m);
				        }
					}else{
						// When the grid is what took focus, every other button becomes
						// unfocusable, so moving left from the grid can land only on the button
						// just left.
						view.setBackgroundColor(Color.parseColor("#00000000"));
						items=view.getId();
						for(int i=0;i<10;i++){
	        				if(i!=view.getId()){
	        					if(new_bz_gridview.isFocused()){
	        						r_left.findViewById(i).setFocusable(false);
	        					}
	        				}
	        			}
					}
				}
			});
			button_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					// Recorded before loading so the handler accepts only this button's result.
					dianji_num=view.getId();
					if(view.getId()==0){
			        		ids=true;
			        		Message message = new Message();  
					        message.what = 1;  
					        handler.sendMessage(message);
			    	}else{
				    		// The shared list is emptied before loading, so a grid click during
				    		// the load fails the size check in the item listener.
				    		if(my_imgList!=null){
								my_imgList.clear();
					    	}
				    		// This dialog is dismissed by the handler once message 2 is applied.
				    		progressDialog = ProgressDialog.show(A_BiZhi_Activity.this, null, "正在加载...");
					    	progressDialog.setCancelable(true);
						new Thread() {
							@Override
							public void run() {
								Looper.prepare();
								// The loader's index is the button id minus one, so button 1 asks
								// for index 0.
								ArrayList<HashMap<String, String>> list=Get_bizhi_picture.get_bizhi_picture(A_BiZhi_Activity.this,view.getId()-1);
								Message message = new Message();  
						        message.what = 2;  
						        // arg1 carries the requesting id. For example, clicking 3 and then
						        // 5 leaves dianji_num at 5, so the result for 3 arrives with arg1
						        // 3 and is ignored.
						        message.arg1 = view.getId();
						        message.obj = list;
						        handler.sendMessage(message);
							}
						}.start();
				    }
				}
			});
			// The listener returns false, so the default D-pad focus movement still runs after it.
			button_left.setOnKeyListener(new View.OnKeyListener() {
				  public boolean onKey(View view, int keyCode, KeyEvent event) {
					  if(button_left.isFocused()){
						  if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
							  new_bz_gridview.setFocusable(true);
							  new_bz_gridview.setSelection(0);
							  // Pressing right loads the focused category only when it differs
							  // from the last requested one; otherwise the grid keeps its current
							  // list.
							  if(it_num==0){
								  ids=true;
								  new_bz_gridview.setSelector(R.drawable.bizhi_right_fouce_nobanner);
							  }else{
								  new_bz_gridview.setSelector(R.drawable.bizhi_right_fouce);
								  // A new load starts only here. For example, after clicking 2,
								  // focusing 4 and pressing right sets dianji_num to 4 and loads
								  // index 3.
								  if(it_num!=dianji_num){
								    		dianji_num=it_num;
								    		// Copied into a final local because it_num can change
								    		// before the thread runs.
								    		final int num=it_num;
								    		if(my_imgList!=null){
												my_imgList.clear();
									    	}
								    		progressDialog = ProgressDialog.show(A_BiZhi_Activity.this, null, "正在加载...");
									    	progressDialog.setCancelable(true);
										new Thread() {
											@Override
											public void run() {
												Looper.prepare();
												ArrayList<HashMap<String, String>> list=Get_bizhi_picture.get_bizhi_picture(A_BiZhi_Activity.this,num-1);
												Message message = new Message();  
										        message.what = 2;  
										        message.arg1 = num;
										        message.obj = list;
										        handler.sendMessage(message);
											}
										}.start();
								    }
							  }
						  } 
					  }
					  return false;
				  }
			  });  
	    }
		new_bz_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Local mode: the five fixed positions open the current-wallpaper preview, the
				// local preview, the transfer screen, USB wallpapers or auto-switch settings.
				if(ids){
					if(position==0){
						Intent it = new Intent(A_BiZhi_Activity.this, PreviewWallpaperActivity.class);
						it.putExtra("imgUrl", "dangqian");
						A_BiZhi_Activity.this.startActivity(it);
					}else if(position==1){
						Intent it = new Intent(A_BiZhi_Activity.this, PreviewWallpaperActivity.class);
						it.putExtra("imgUrl", "local");
						A_BiZhi_Activity.this.startActivity(it);
					}else if(position==2){
						MobclickAgent.onEvent(A_BiZhi_Activity.this, "BiZhi_Kuaichuan");
						Intent it = new Intent(A_BiZhi_Activity.this, A_Wenjiankuaichuan_Activity.class);
						A_BiZhi_Activity.this.startActivity(it);
					}else if(position==3){
						// The USB option opens only if "upan_path" is saved in the "data"
						// preferences; otherwise it shows a hint toast.
						String upan_path = getSharedPreferences("data", MODE_PRIVATE).getString("upan_path", null);
						if(upan_path!=null){
							Toast.makeText(getApplicationContext(), "正在打开U盘，请稍候...", Toast.LENGTH_SHORT).show();
							A_BiZhi_Activity.this.startActivity(new Intent(A_BiZhi_Activity.this, UPanBiZhiActivity.class));
						}else{
							Toast.makeText(getApplicationContext(), "提示：将壁纸存入U盘，再插入电视即可。", Toast.LENGTH_SHORT).show();
						}
					}else if(position==4){
						Intent it = new Intent(A_BiZhi_Activity.this, BiZhi_ZiDongQieHuan.class);
						A_BiZhi_Activity.this.startActivity(it);
					}
				}else if(position<my_imgList.size()){
					Intent it = new Intent(A_BiZhi_Activity.this, PreviewWallpaperActivity.class);
					// Each entry is a map whose "downloadUrl" value is passed to the preview as
					// imgUrl.
					it.putExtra("imgUrl", my_imgList.get(position).get("downloadUrl"));
					it.putExtra("position_url", position);
					it.putExtra("but_img", "wangluo_s");
					A_BiZhi_Activity.this.startActivity(it);
				}
			}
		});
	}
	
	 /**
	  * Created in a field initializer on the main thread, so both worker threads' results are
	  * handled on the UI thread.
	  */
	 Handler handler = new Handler() {  
	        public void handleMessage(android.os.Message msg) {  
	            switch (msg.what) {  
	            case 1:  
	            	local_biZhi_Adapter=new New_bizhi_local_adapter(A_BiZhi_Activity.this,densityDpi,new_bz_gridview,screenWidth);
					new_bz_gridview.setAdapter(local_biZhi_Adapter);
	                break;  
	            case 2: 
	            	// A stale result from a category no longer requested is dropped, and its
	            	// dialog is left to the newer request.
	            	if(msg.arg1!=dianji_num){
	            		break;
	            	}
	            	// The static list is replaced and ids turns false, so grid clicks now index
	            	// this list.
	            	my_imgList=(ArrayList<HashMap<String, String>>) msg.obj;
	            	ids=false;
	            	biZhi_Adapter=new New_BiZhi_Adapter(A_BiZhi_Activity.this,my_imgList,densityDpi,new_bz_gridview,screenWidth);
					new_bz_gridview.setAdapter(biZhi_Adapter);
	            	// The guard is for the case where no progress dialog has been created.
	            	if (progressDialog!= null) {
					progressDialog.dismiss();
    				}
	                break;  
	     
	        }  
	   
	        }  
	    };  
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {//重写按键控制方法
		    // Back opens the settings screen with TAG naming this screen as its origin, with no
		    // transition animation, and then finishes this one.
		    if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
		    	Intent it = new Intent(A_BiZhi_Activity.this, A_BZ_SheZhi_Activity.class);
		    	it.putExtra("TAG", "A_BiZhi_Activity");
				A_BiZhi_Activity.this.startActivity(it);
				A_BiZhi_Activity.this.overridePendingTransition(0, 0);
				A_BiZhi_Activity.this.finish();
				}
		    	// Every key that reaches onKeyDown, Back included, stores the current time under
		    	// "now_1". commit writes it synchronously.
		    	SharedPreferences s3 = this.getSharedPreferences("data",
						MODE_PRIVATE);
				SharedPreferences.Editor spE = s3.edit();
				spE.putLong("now_1", System.currentTimeMillis());
				spE.commit();  
			// Returning false reports the key as unhandled.
			return false;
		}
}
