/*
 * Lets the user pick the entrance animation for the launcher's app grid and previews it on a grid
 * of apps and folders. onCreate loads the lists through IndexActivityBackup and binds AppsAdapter
 * to the grid. It binds DongHuaAdapter to the list of choices and highlights the choice stored
 * under "donghua" in the "data" preferences. A click plays that choice on the grid and saves it,
 * and Back returns to SheZhiActivity.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsaria.tvlauncher.adapter.AppsAdapter;
import com.dalsaria.tvlauncher.adapter.DongHuaAdapter;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.myAnim;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DongHangActivity extends Activity {

    private GridView mGrid;
    private List<PackageInfo> mApps;// APP应用
    private List<PackageInfo> sApps;// APP系统
    private String TAG="DongHangActivity";
    /**
     * Public and static, so the folder list loaded here stays reachable after this activity ends.
     */
    public static ArrayList<HashMap<String, Object>> wenjianjiaList;
	private static AppsAdapter appsAdapter;
	public static List<myPackage> myApps = null; // list显示
	 DongHuaAdapter dongHuaAdapter;//动画选择的Adapter
	 private ListView  listView  ;
	private ImageView im;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取APP
		mApps = IndexActivityBackup.loadApps(getApplicationContext());// 应用程序
		sApps = IndexActivityBackup.loadAppsSys(getApplicationContext());// 系统程序
		wenjianjiaList=IndexActivityBackup.loadWenJianJiaAll(getApplicationContext(),false);//文件夹
		setContentView(R.layout.activity_dong_hang);

		// 获取屏幕宽、高  
	    DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);  
	    screenWidth = dm.widthPixels;   
	    screenHeigh = dm.heightPixels;  

	    // 获取屏幕密度
	    DisplayMetrics metric = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(metric);  
	    int densityDpi = metric.densityDpi;  
		im=(ImageView)findViewById(R.id.im);
		
		  //====================================
		mGrid = (GridView) findViewById(R.id.apps_list);

		// The grid only previews animations. Being non-focusable, it cannot take key focus from
		// the list of choices.
		mGrid.setSelected(false);
		mGrid.setFocusable(false);

		// Choices 0 to 3 index this array by list position. Choice 4 is handled separately, as a
		// scale of the whole grid.
		LayoutAnimationController[] ls={
			myAnim.none(mGrid),
			myAnim.TleUp(this),
			myAnim.pop_nrl(),
			myAnim.pop_rdm()
			};
		
		// The adapter takes IndexActivityBackup.myApps, not the mApps loaded above. Screen size and
		// density must be read before this point.
		appsAdapter = new AppsAdapter(this,IndexActivityBackup.myApps,wenjianjiaList);
		mGrid.setAdapter(appsAdapter);
		
		//====================================

		listView = (ListView)findViewById(R.id.listView);
		dongHuaAdapter=new DongHuaAdapter(DongHangActivity.this);
		listView.setAdapter(dongHuaAdapter);
		
	      SharedPreferences sp=getSharedPreferences("data", Context.MODE_PRIVATE);
	      dongHuaAdapter=(DongHuaAdapter)listView.getAdapter();
	      // With nothing saved, the highlighted choice defaults to 1, the second entry.
	      dongHuaAdapter.setNotifyDataChange(sp.getInt("donghua", 1));
	    //==========================
	      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				dongHuaAdapter=(DongHuaAdapter)parent.getAdapter();
				dongHuaAdapter.setNotifyDataChange(position);//所选动画的编号
				
				// Choice 4 scales the whole grid from 0 to full size about its centre over 500 ms.
				// The overshoot tension of 2 makes it briefly grow past full size.
				if (position==4) {
				     Animation mAnimationSet = new ScaleAnimation(0.0f, 1.0f, 0.0f,1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		    		 mAnimationSet.setDuration(500);
		    		 mAnimationSet.setInterpolator(new OvershootInterpolator(2.0f));
		   		     mGrid.startAnimation(mAnimationSet);
				} else{
				       mGrid.setLayoutAnimation(ls[position]);
					   mGrid.startLayoutAnimation();
				}

			    SharedPreferences sp=getSharedPreferences("data", Context.MODE_PRIVATE);
			    SharedPreferences.Editor spEdit=sp.edit();
			    spEdit.putInt("donghua", position);
			    // commit writes synchronously, so the choice is stored before the click handler
			    // returns.
			    spEdit.commit();
			}
		});
	}
	
    @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
     
         // Any Back event, repeats included, opens SheZhiActivity without a transition and
         // finishes this activity. Every key returns false.
         if (keyCode == KeyEvent.KEYCODE_BACK) {
        	    Intent it=new Intent(DongHangActivity.this, SheZhiActivity.class);
        	    it.putExtra("TAG",TAG);
				startActivity(it);
				overridePendingTransition (0,0); 
				finish();
          }
         return false;
     }
    
    
    
	private int screenWidth;
	private int screenHeigh;
    
	@Override
	public void onResume(){
	    super.onResume();
	    // Umeng page timing under the same name that onPause ends, plus session tracking.
	    MobclickAgent.onPageStart("SplashScreen");
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
	    super.onPause();
	    MobclickAgent.onPageEnd("SplashScreen"); 
	    MobclickAgent.onPause(this);
	}

}
