/*
 * Shows every installed non-system app except this launcher in a grid and lets the user toggle
 * each one in or out of a whitelist. The whitelist is stored as the string set "lists" in the
 * "sp_white_list" preferences. onCreate loads the apps into the static myApps, which both the
 * click handler and WhiteListAdapter index by grid position, so the two must stay the same list.
 * The adapter rereads the stored set in every getView to draw a check mark. The same screen
 * carries an auto-clear switch that writes "isAutoClear" in the "data" preferences and starts or
 * stops the monitorApp service, by click or by the left and right keys.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.ui.myAnim;
import com.dalsaria.tvlauncher.ui.uiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteListActivity extends Activity 
{
	private String TAG = "WhiteListActivity";
	private GridView mGrid;
	private static WhiteListAdapter mWhiteListAdapter;
	public static Animation translateAnimation;
	private Button btn;

	private DisplayMetrics metrics;
	private int screenWidth;
	private int screenHeigh;
	private int densityDpi;
	private SharedPreferences sp;
	private Set set;
	private SharedPreferences.Editor editor;
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Working copy of the whitelisted package names; each edit is made here first, and then the
	 * whole list is written back as a new set.
	 */
	private ArrayList<String> packsList = new ArrayList<String>();

	private ImageButton kaiguan;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("sp_white_list", MODE_PRIVATE);
		set = new HashSet();
		// On first run getStringSet returns the null default, so packsList keeps its empty initial
		// list.
		set =sp.getStringSet("lists", null);
		editor = sp.edit();
		if(set != null){
			// The set is copied into a list because a set returned by getStringSet must not be
			// modified in place.
			packsList = new ArrayList(set);
		}
        setContentView(R.layout.activity_whitelist);
        
		// Must run before the adapter is built, since the adapter sizes its cells from
		// screenWidth, screenHeigh and densityDpi.
		getScreen();
        // Stored statically; the click listener below maps grid positions back to packages through
        // this same list.
        myApps = loadApps(this);
        mGrid = (GridView)findViewById(R.id.whitelist);
         
		mWhiteListAdapter = new WhiteListAdapter(this, myApps, screenWidth, screenHeigh, densityDpi);
		mGrid.setAdapter(mWhiteListAdapter);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if(packsList != null){
					// Toggle: a package already listed is removed, otherwise it is added, and each
					// change is committed at once as a fresh HashSet, so the stored set mirrors
					// packsList.
					if(packsList.contains(myApps.get(position).applicationInfo.packageName))
					{
						packsList.remove(myApps.get(position).applicationInfo.packageName);
						Set set = new HashSet(packsList);
						editor.putStringSet("lists", set);
						editor.commit();
						Toast.makeText(getApplicationContext(), "已从白名单移除", Toast.LENGTH_SHORT).show();
					}
					else{
						packsList.add(myApps.get(position).applicationInfo.packageName);
						Set set = new HashSet(packsList);
						editor.putStringSet("lists", set);
						editor.commit();
						Toast.makeText(getApplicationContext(), "已添加至白名单", Toast.LENGTH_SHORT).show();
					}
				}
				else{	//白名单列表为null
					packsList.add(myApps.get(position).applicationInfo.packageName);
					Set set = new HashSet(packsList);
					editor.putStringSet("lists", set);
					editor.commit();
				}
				// Redraws the cells so that getView rereads the committed set and moves the check
				// mark.
				mWhiteListAdapter.notifyDataSetChanged();
			}
		});
		// Candidate layout animations; only ls[0] is applied below.
		LayoutAnimationController[] ls = new LayoutAnimationController[]
		{
			myAnim.none(mGrid),		//无
			myAnim.TleUp(this),
			myAnim.pop_nrl(),
			myAnim.pop_rdm(),
			};
	
		mGrid.setLayoutAnimation(ls[0]);
	
		mGrid.setLayoutAnimationListener(new Animation.AnimationListener() 
		{
			
			@Override
			public void onAnimationStart(Animation arg0) 
			{
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) 
			{
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) 
			{
				// Once the entry animation ends, the selection returns to the first app.
				mGrid.setSelection(0);
				
			}
		});
		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});
		// Gives the grid initial focus, so D-pad input starts on the apps rather than on the
		// switch.
		mGrid.requestFocus(); 
		
		//实例化
		kaiguan = (ImageButton) findViewById(R.id.kaiguan);
        
		//从sp中取出用户上次设置的自动清理状态，来初始化界面
		SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
		// The local sp declared above shadows the field for the rest of onCreate, so the switch
		// listener reads "data" while the adapter still reads "sp_white_list" through the field.
		// The default of true makes an unset flag show as on.
		boolean sds = sp.getBoolean("isAutoClear", true);
		
		if(!sds){
			kaiguan.setImageResource(R.drawable.button_guanbi);
		}else{
			kaiguan.setImageResource(R.drawable.button_kaiqi);
		}
		
		  //清理的选项的焦点监听器
        kaiguan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v.getId() == R.id.kaiguan){//自动清理的开关
					if(hasFocus){
						kaiguan.setBackgroundResource(R.drawable.icon_qingli_focus);
						// While the switch has focus, the grid selector is made transparent so
						// only one highlight shows; losing focus restores the grid's selector.
						mGrid.setSelector(new ColorDrawable(0));
					}else{
						kaiguan.setBackgroundColor(Color.parseColor("#00000000"));
						mGrid.setSelector(R.drawable.img_focus1);
					}
				}
			}
		});
        
        //自动清理的选项的点击监听器
        kaiguan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean sds111 = sp.getBoolean("isAutoClear", true);
				System.out.println(sds111);
				// The direction comes from the stored flag, not from the image: false turns
				// auto-clear on and starts monitorApp; true or unset turns it off and stops the
				// service.
				if(!sp.getBoolean("isAutoClear", true)){//开关为关闭，点击之后开启
					
					SharedPreferences.Editor spEdit = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					spEdit.putBoolean("isAutoClear", true);
					spEdit.commit();
					//开启自动清理的服务
					Intent intent = new Intent(WhiteListActivity.this,monitorApp.class);
					startService(intent);
					//手动设置该图片
					kaiguan.setImageResource(R.drawable.button_kaiqi);
					Toast.makeText(WhiteListActivity.this, "自动清理已打开", Toast.LENGTH_SHORT).show();
				}else{//开关为开启，点击之后关闭
					kaiguan.setImageResource(R.drawable.button_guanbi);
					
					SharedPreferences.Editor spEdit = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
					spEdit.putBoolean("isAutoClear", false);
					spEdit.commit();
					//停止自动清理的服务
					Intent intent = new Intent(WhiteListActivity.this,monitorApp.class);
					stopService(intent);
					Toast.makeText(WhiteListActivity.this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }
	
	//获取屏幕尺寸
	public void getScreen()
	{
		metrics= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		screenWidth = metrics.widthPixels;
		screenHeigh = metrics.heightPixels;
	}
	
	//加载已安装的非系统应用（不含本应用）
	static public List<PackageInfo> myApps;
	/**
	 * Keeps each package from getInstalledPackages(0) whose FLAG_SYSTEM bit is clear and whose
	 * name differs from this app's, in the package manager's order. For example, given one system
	 * package, this launcher and one user app, only the user app is returned.
	 */
	public static List<PackageInfo> loadApps(Context context)
	{
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
		SharedPreferences folderSP = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
		String myPkgName = context.getPackageName();
		for(int i=0; i<packageInfos.size(); i++)
		{
			PackageInfo packageInfo  = packageInfos.get(i);
			if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
			{
				if(!packageInfo.applicationInfo.packageName.equals(myPkgName))
				{
					myPackageInfos.add(packageInfo);
				}
			}
			else//系统应用
			{
				sysPackageInfos.add(packageInfo);
			}
		}
		return myPackageInfos;
	}
	
	//白名单适配器
	public class WhiteListAdapter extends BaseAdapter 
	{
		/**
		 * As an inner class, the adapter reads the outer field sp, the whitelist preferences, to
		 * mark listed apps.
		 */
		private LayoutInflater mInflater;
		private Context context;
		private List<PackageInfo> myApps;
		private int width;
		private int height;
		private	int densityDpi;
		public WhiteListAdapter(Context context, List<PackageInfo> mApps, 
				int width, int height, int densityDpi)
		{
			mInflater = LayoutInflater.from(context);
			this.context = context;
			this.myApps = mApps;
			this.width = width;
			this.height = height;
			this.densityDpi = densityDpi;
		}
		@Override
		public int getCount() 
		{
			return myApps.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return myApps.get(position);
		}
		@Override
		public long getItemId(int position) 
		{
			// The position doubles as the row id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
            ViewHolder holder;
            Build bd = new Build();
            String model = Build.MODEL;
          
            if (convertView == null)
            {
                // At or below 240 dpi, cells use item_whitelist2 and a fixed size, unless
                // Build.MODEL contains one of the two listed strings; all other devices use
                // item_whitelist.
                if(densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("MiTV")){
                    convertView = mInflater.inflate(R.layout.item_whitelist2, null);
                }else{
                    convertView = mInflater.inflate(R.layout.item_whitelist, null);
                }
                
                if(densityDpi <= 240 && !model.contains("MiBOX") && !model.contains("MiTV")){
                    // The cell is a fifth of the screen width by a quarter of the screen height
                    // plus uiUtil.dip2px(context, 20); a 1920x1080 screen gives 384 by 270 plus
                    // that amount. The size is set only at inflation, so recycled cells keep it.
                    AbsListView.LayoutParams ls = new AbsListView.LayoutParams(width/5, height/4 + uiUtil.dip2px(context, 20));
                    convertView.setLayoutParams(ls);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else 
            {
               // A recycled cell reuses its holder; only the icon size, icon, label and mark are
               // reset below.
               holder = (ViewHolder) convertView.getTag();
            }  

            android.widget.RelativeLayout.LayoutParams ps
                            = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            // Icon side for a width of 1920: 1920*0.9/5 = 345.6, truncated to 345, halved by
            // integer division to 172, minus 30 gives 142 px.
            ps.width = (int)(width*0.9/5)/2 - 30;
            ps.height = (int)(width*0.9/5)/2 - 30;
            holder.img.setLayoutParams(ps);

            holder.img.setImageDrawable(myApps.get(position).applicationInfo.loadIcon(context.getPackageManager()));
            holder.text.setText(myApps.get(position).applicationInfo.loadLabel(context.getPackageManager()));
	
			// Rereads the committed whitelist for every cell: a listed package gets the gou
			// drawable as background, any other gets none.
			Set set = sp.getStringSet("lists", null);
			if(set != null){
				ArrayList<String> packsList = new ArrayList(set);
				if(packsList != null){
					if(packsList.contains(myApps.get(position).applicationInfo.packageName)){
						holder.gou.setBackgroundResource(R.drawable.gou);
					}else{
						holder.gou.setBackgroundResource(0);
					}
				}
			}
            return convertView;
       }
		/**
		 * Caches the three child views so that getView can skip findViewById on recycled cells.
		 */
		public final class ViewHolder 
		{
			private TextView text;
			private ImageView img;
            private ImageView gou;
			public ViewHolder(View view) 
			{
				text = (TextView) view.findViewById(R.id.text);
				img = (ImageView) view.findViewById(R.id.img);
                gou = (ImageView) view.findViewById(R.id.gou);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		//在后台记录现在正在操作的时间
		SharedPreferences sdf = getSharedPreferences("data", Context.MODE_PRIVATE);
		// Every key press first stamps the current time into "now_1" in the "data" preferences,
		// before any branch runs.
		SharedPreferences.Editor spE = sdf.edit();
		spE.putLong("now_1", System.currentTimeMillis());
		spE.commit();
		// Back, ignoring auto-repeats, opens SheZhiActivity with this screen's TAG and no
		// transition animation, then finishes this screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent it = new Intent(WhiteListActivity.this, SheZhiActivity.class);
			it.putExtra("TAG", TAG);
			startActivity(it);
			overridePendingTransition(0, 0);
			finish();
		}else{
			SharedPreferences sps = getSharedPreferences("data", Context.MODE_PRIVATE);
			//操作开关控件
			if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
				// Left or right while the switch is focused flips auto-clear the same way a click
				// does; the stored flag decides the direction, so either key toggles.
				boolean sdf1 = sps.getBoolean("isAutoClear", true);
				if(kaiguan.isFocused()){//焦点在自动清理上面
					if(!sps.getBoolean("isAutoClear", true)){//开关为关闭，按键之后开启
						
						SharedPreferences.Editor spEdit = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
						spEdit.putBoolean("isAutoClear", true);
						spEdit.commit();
						//开启自动清理的服务
						Intent intent = new Intent(this,monitorApp.class);
						startService(intent);
						//手动设置该图片
						kaiguan.setImageResource(R.drawable.button_kaiqi);
						Toast.makeText(WhiteListActivity.this, "自动清理已打开", Toast.LENGTH_SHORT).show();
					}else{//开关为开启，按键之后关闭
						kaiguan.setImageResource(R.drawable.button_guanbi);
						
						SharedPreferences.Editor spEdit = getSharedPreferences("data", Context.MODE_PRIVATE).edit();
						spEdit.putBoolean("isAutoClear", false);
						spEdit.commit();
						//停止自动清理的服务
						Intent intent = new Intent(this,monitorApp.class);
						stopService(intent);
						Toast.makeText(WhiteListActivity.this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		// The key is reported as not consumed in every case.
		return false;
	}
	private float FthisX = 0,FthisY = 0;
	private int keyEven=0;
	
}
