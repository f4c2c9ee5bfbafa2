package com.dalsaria.tvlauncher;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dalsaria.tvlauncher.Adapter.TianQiAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.CalendarUtil;
import com.dalsaria.tvlauncher.util.getApps;
import com.dalsaria.tvlauncher.util.local.localUtil;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.tvlauncher.util.weather.weather;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, HomeWatcher.OnHomePressedListener,View.OnKeyListener   {

	static int densityDpi;
	static ImageView icon1,icon2,icon3,icon4;
	static TextView title1,title2,title3,title4;
	ImageView back;
	Bitmap imageBitmap;
	private View upView;
	private ImageView im;
	private RelativeLayout r_all;
	public ImageView jiantou;
	private int screenWidth,screenHeigh;
	private Button KenWei1,KenWei2,KenWei3,KenWei4;
	private TextView time,local,date,pm_title;
	private LinearLayout r_local;
	private TextView wd1,tqqk,pm,pmqk ;
	 private ImageView TianQiTuPian;
	private GridView wd2_6;
	private ArrayList<HashMap<String,String>> TianQiList = new ArrayList<HashMap<String,String>>();

	private List<View> pagers = new ArrayList<View>();
	/**
	 * Builds the first pager page: picks a layout, loads the background, binds widgets, fills date
	 * and cached weather, then starts the hourly weather refresh.
	 */
	private void UpVoidInit( ) {
		 final Build bd = new Build();
		 String packtype = bd.MODEL;
		 // densityDpi must already be set here; at 240 or below, and for models containing none of
		 // these four strings, the lower-density layouts are used, otherwise the hdpi one.
		 if(densityDpi <= 240 && !packtype.contains("MiBOX") && !packtype.contains("M321") && !packtype.contains("MiTV")&& !packtype.contains("M330")){
			 if(packtype.contains("LenovoTV")||packtype.contains("17TV")){
				 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main_lenovo , null );
			 }else{
				 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main , null );
			 }
		 }else{
			 upView = LayoutInflater.from (IndexActivityBackup.this ).inflate( R.layout.activity_main_hdpi , null );
		 }
		 // This looks up the activity's content view, not upView, so setContentView must already
		 // have supplied R.id.back.
		 im = (ImageView) this.findViewById(R.id.back);
		 File pathfile = SdUtils.getInstance().getSdFileDir_img(IndexActivityBackup.this, "");

		 // A null directory leaves cu.ALBUM_PATH at its previous value.
		 if(pathfile!=null){
			 cu.ALBUM_PATH = pathfile.getAbsolutePath();
		 }
		 File f = new File( cu.ALBUM_PATH + "/myBack.jpg");
		 if(f.exists()){
		 BitmapFactory.Options options = new BitmapFactory.Options();
			    // RGB_565 uses 2 bytes per pixel, so a 1920x1080 image takes about 4.1 MB instead
			    // of about 8.3 MB as ARGB_8888.
			    options.inPreferredConfig = Bitmap.Config.RGB_565;
			    options.inPurgeable = true;
			    options.inInputShareable = true;
		 SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(BitmapFactory.decodeFile( cu.ALBUM_PATH + "/myBack.jpg", options));
		 // The bitmap is held strongly by imageBitmap from here on; if decodeFile cannot decode
		 // the file, null is stored and shown.
		 imageBitmap = softReference.get();
		 im.setImageBitmap(imageBitmap);
		 System.gc();
		 }else{
			 im.setImageResource(R.drawable.back1);
		 }
		 pagers.add(upView);
		 r_all = (RelativeLayout) upView.findViewById(R.id.r_all);
		 jiantou = (ImageView) upView.findViewById(R.id.jiantou);
		 Animation jian = AnimationUtils.loadAnimation(IndexActivityBackup.this,R.anim.list_anim_jiantou_xia);
		 jiantou.startAnimation(jian);
		 icon1 = (ImageView) upView.findViewById(R.id.icon1);
		 icon2 = (ImageView) upView.findViewById(R.id.icon2);
		 icon3 = (ImageView) upView.findViewById(R.id.icon3);
		 icon4 = (ImageView) upView.findViewById(R.id.icon4);

		 title1 = (TextView) upView.findViewById(R.id.title1);
		 title2 = (TextView) upView.findViewById(R.id.title2);
		 title3 = (TextView) upView.findViewById(R.id.title3);
		 title4 = (TextView) upView.findViewById(R.id.title4);
		 getPkg(IndexActivityBackup.this);
		 setBottom(IndexActivityBackup.this,0);

		 KenWei1 = (Button) upView.findViewById(R.id.KenWei1);
		 KenWei2 = (Button) upView.findViewById(R.id.KenWei2);
		 KenWei3 = (Button) upView.findViewById(R.id.KenWei3);
		 KenWei4 = (Button) upView.findViewById(R.id.KenWei4);


		 KenWei1.setOnClickListener(this);
		 KenWei2.setOnClickListener(this);
		 KenWei3.setOnClickListener(this);
		 KenWei4.setOnClickListener(this);
		 KenWei1.setOnKeyListener(this);
		 KenWei2.setOnKeyListener(this);
		 KenWei3.setOnKeyListener(this);
		 KenWei4.setOnKeyListener(this);

		 time = (TextView) upView.findViewById(R.id.time);
		 local = (TextView) upView.findViewById(R.id.local);
		 date = (TextView) upView.findViewById(R.id.date);

		 r_local = (LinearLayout) upView.findViewById(R.id.r_local);

		 wd1 = (TextView) upView.findViewById(R.id.wd1);
		 tqqk = (TextView) upView.findViewById(R.id.tqqk);
		 wd2_6 = (GridView)upView.findViewById(R.id.wd2_6);
		 wd2_6.setFocusable(false);
		 wd2_6.setSelected(false);
		 // yyyyMMdd always yields 8 digits, so the substrings 0-4, 4-6 and 6-8 are year, month and
		 // day.
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
			String str = formatter.format(curDate);
			date.setText(util.StringData()+"\n\n"+CalendarUtil.getChineseMonth(str.substring(0,4),str.substring(4,6),str.substring(6,8))+
					CalendarUtil.getChineseDay(str.substring(0,4),str.substring(4,6),str.substring(6,8)));
			new ArrayList<HashMap<String,String>>();
			getApps.getAllApps(IndexActivityBackup.this);

		 pmqk = (TextView) upView.findViewById(R.id.pmqk);
		 pm = (TextView)upView.findViewById(R.id.pm);
		 pm_title = (TextView)upView.findViewById(R.id.pm_title);
		 final SharedPreferences sp = getSharedPreferences("data", 0);
		 Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
		 time.setTypeface(typeface);
		 local.setTypeface(typeface);
		 date.setTypeface(typeface);
		 wd1.setTypeface(typeface);
		 pm.setTypeface(typeface);
		 pm_title.setTypeface(typeface);
		 pmqk.setText(sp.getString("pmqk", "质量良好"));

		 TianQiTuPian = (ImageView) upView.findViewById(R.id.TianQiTuPian);
		 if("--".equals(sp.getString("wd1","--"))){
			  wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
			  // "99" is matched before parsing; it and any value of 54 or more show image 33.
			  // tqzt1 must hold an integer string or parseInt throws.
			  if(sp.getString("tqzt1", "33").equals("99") || Integer.parseInt(sp.getString("tqzt1", "33"))>=54){
				  TianQiTuPian.setImageResource(util.tqImgs[33]);
			  }else{
				  TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
			  }
		 }else{
			 wd1.setText(sp.getString("ShiShiWenDu", "--")+"°");
			 if(sp.getString("tqzt1", "33").equals("99") || Integer.parseInt(sp.getString("tqzt1", "33"))>=54){
				 TianQiTuPian.setImageResource(util.tqImgs[33]);
			  }else{
				  TianQiTuPian.setImageResource(util.tqImgs[Integer.parseInt(sp.getString("tqzt1", "33"))]);
			  }
		 }
		 // The adapter keeps the list passed here; later reassignments of TianQiList do not change
		 // it.
		 TianQiAdapter ta = new TianQiAdapter(IndexActivityBackup.this,TianQiList,screenWidth,screenHeigh,densityDpi);
		 wd2_6.setAdapter(ta);
		 tqqk.setText(sp.getString("tqqk1", "--"));
		 // Refresh the weather data once an hour on a background thread
		 Timer te = new Timer();
			// Runs on the Timer's own thread, which hands the network work to a new thread each
			// time.
			TimerTask edc = new TimerTask() {
				@Override
				public void run() {
					new Thread(){
						@Override
						public void run() {
							// Gives this thread a Looper for code that needs one; loop() below
							// then blocks this thread.
							Looper.prepare();
							SharedPreferences sp = getSharedPreferences("data", 0);
							Message msg = new Message();
							// The saved weatherCode wins, then IpCityCode, then the fixed default.
							weather.getWeather360(IndexActivityBackup.this,sp.getString("weatherCode", sp.getString("IpCityCode", "101251501")));
							localUtil.getcityCode(IndexActivityBackup.this);
							TianQiList = new ArrayList<HashMap<String,String>>();
							TianQiList = weather.getWeather(IndexActivityBackup.this, sp.getString("weatherCode", sp.getString("IpCityCode", "101251501")));
							msg = new Message();
							// Sent only after TianQiList has been replaced with the fetched data.
							msg.what = 1;
							handler.sendMessage(msg);
							Looper.loop();
						}

					}.start();

				}
			};
			// A delay of 0 runs the first refresh at once; 3600000 ms is 60 * 60 * 1000.
			te.schedule(edc, 0, 3600000);
	 }
			/**
			 * "~" is a literal in the regex, and trailing empty pieces are dropped: "a~b~" gives
			 * ["a", "b"], and "" gives [""].
			 */
			private  String[] stringSplit(String oldString){
		    	String[] newString = oldString.split("~");
		    	return newString;

		    }
}
