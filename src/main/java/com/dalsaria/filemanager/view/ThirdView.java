/*
 * Shows the contents of one file category or folder as a four-column grid and handles opening
 * items, entering folders and going back. Entries live in shared static lists on Config: sortFile
 * files each FileBean into a per-kind list, totalList merges them into Config.list in the order
 * folders, apps, videos, pictures, music, others, and GridAdapter draws Config.list. Drawing a
 * cell in getFileIcon also stamps the bean with a type code, which getTitle, onOk and okFile later
 * switch on. getCurList must run before getView, because getView builds the adapter over the
 * Config.list that getCurList installs. In category 1 a trailing type-134 tile leads to the
 * recommended-apps screen.
 */
package com.dalsaria.filemanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.AppBean;
import com.dalsaria.filemanager.bean.FileBean;
import com.dalsaria.filemanager.business.LoadRecomandApps;
import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;
import com.dalsaria.filemanager.tools.AsyncImagecLoader;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.Factory;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.filemanager.tools.MultiMediaType;
import com.dalsaria.filemanager.tools.http.HttpErrorType;
import com.dalsaria.tvlauncher.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThirdView {
	
	/**
	 * Debounce clock for the grid key listener: time_end is when the last key press was accepted
	 * and time_start is the current press, both in milliseconds.
	 */
	private long time_end=0;
	private long time_start=0;
	/**
	 * Root of the browsed disk; getCurList overwrites it with Config.disk_path, and onAllBack
	 * leaves the screen when an item's parent folder equals it.
	 */
	private String path="/storage/external_storage/sda4";

	/**
	 * Index of the focused grid cell; the select and click listeners set it, and getTitle resets
	 * it from the grid's own selection, clamped to 0.
	 */
	private int curPos;
	/**
	 * Position saved by onOk before opening an item, so toBackItem can reselect it after
	 * rebuilding the parent folder.
	 */
	private int previousPos;
	/**
	 * Category passed to getCurList; 0 walks folders back through onAllBack, 1 to 4 go back to the
	 * first view, and only 1 gets the recommended-apps tile.
	 */
	private int curType;
	private GridView grid;
	private GridAdapter gridAdapter;
	/**
	 * Last folder opened; onAllBack climbs from its parent when the empty-state text is showing,
	 * because there is then no item to read a path from.
	 */
	private File parentFile;
	
	/**
	 * Set once the recommendation load reports HTTP_SERVER_TOGGLE_OFF; from then on no tile is
	 * loaded or appended, and onOk passes a null app list.
	 */
	private boolean isServerToggleOff = false;
	private TextView tv_none;
	private RelativeLayout view;

	/**
	 * Apps from the last non-empty recommendation load; while it stays null, for example after an
	 * empty result, each category-1 getCurList starts a new load.
	 */
	private ArrayList<AppBean> recomandAppList;
	
	/**
	 * A no-argument Handler is bound to the looper of the thread that constructs this object; it
	 * carries the delayed getTitle calls.
	 */
	private Handler third_hdr = new Handler();

	
	private ShareView shareView;
	

	private MultiMediaType fileType = new MultiMediaType();

	public int getCurPos() {
		return curPos;
	}
	public int getCurType() {
		return curType;
	}
	/**
	 * Empties the six per-kind lists that sortFile fills; call it before sorting a new folder, or
	 * entries from the previous folder are merged again.
	 */
	public void clearListItem(){
		Config.dir_list_item.clear();
		Config.apk_list_item.clear();
		Config.video_list_item.clear();
		Config.pic_list_item.clear();
		Config.music_list_item.clear();
		Config.x_list_item.clear();
	}
	/**
	 * 按类型顺序存到all_first_list中
	 */
	public void firstList(){
		// Appends without clearing, so a second call duplicates every entry already in
		// Config.all_first_list.
		Config.all_first_list.addAll(Config.dir_list_item);
		Config.all_first_list.addAll(Config.apk_list_item);
		Config.all_first_list.addAll(Config.video_list_item);
		Config.all_first_list.addAll(Config.pic_list_item);
		Config.all_first_list.addAll(Config.music_list_item);
		Config.all_first_list.addAll(Config.x_list_item);
	}
	/**按类型顺序合并到list中**/
	public void totalList(){
		// Appends to whatever Config.list already holds, so callers clear Config.list first, as
		// dirOperate and toBackItem do.
		Config.list.addAll(Config.dir_list_item);
		Config.list.addAll(Config.apk_list_item);
		Config.list.addAll(Config.video_list_item);
		Config.list.addAll(Config.pic_list_item);
		Config.list.addAll(Config.music_list_item);
		Config.list.addAll(Config.x_list_item);
	}
	/**
	 * Files a bean by its path rather than its type code; a non-folder that matches no media kind
	 * goes to the app list if it is an APK or already carries type 134, otherwise to the others
	 * list.
	 */
	public void sortFile(FileBean bean){
		File file= bean.getFile();
		if(file.isDirectory()) {
			/*若是文件夹*/
			Config.dir_list_item.add(bean);
		}else{
			// Audio and video are decided from the numeric media type of the path, while the image
			// and APK checks take the File itself.
			int type = fileType.getMediaFileType(file.getAbsolutePath());
			if(fileType.isAudioFile(type)){
				/*音乐*/
				Config.music_list_item.add(bean);
			}else if(fileType.isVideoFile(type)){
				/*视频*/	
				Config.video_list_item.add(bean);
			}else if(fileType.isImageFile(file)){
				/*图片*/
				Config.pic_list_item.add(bean);
			}else if(fileType.isApkFile(file)||bean.getType()==134){
				/*安装APP*/			
				Config.apk_list_item.add(bean);
			}else {
				/*其它文件*/
				Config.x_list_item.add(bean);
			}
		}
	}
	
	/**
	 * Installs the given list as Config.list and, for category 1, arranges the recommended-apps
	 * tile; total is cast unchecked, so it must be a List of FileBean.
	 */
	public void getCurList(Object total,int type){
		curType=type;
		path=Config.disk_path;
		
		parentFile = new File(path);

		Config.list = (List<FileBean>)total;
		
		if (curType==1) {

			// Three cases: no apps yet with the server on starts an asynchronous load, apps
			// already loaded append the tile at once, and server off adds nothing.
			if (recomandAppList == null && !isServerToggleOff) {
				
				LoadRecomandApps.getInstance().startLoadApps(new LoadRecomandApps.OnLoadRecomandAppsBack() {

					@Override
					public void onLoadAppsProgress(AppBean app) {

					}

					@Override
					public void onLoadAppsEror(HttpErrorType type) {
						// Only the toggle-off error is remembered; any other error leaves
						// recomandAppList null, so the next category-1 call tries again.
						if (type == HttpErrorType.HTTP_SERVER_TOGGLE_OFF) {
							isServerToggleOff = true;
						}
						Message msg = Config.pd_handler.obtainMessage();
						msg.what = 2;
						Config.pd_handler.sendMessage(msg);
					}

					@Override
					public void onLoadAppsEnd(ArrayList<AppBean> apps) {
						Message msg = Config.pd_handler.obtainMessage();
						msg.what = 2;
						Config.pd_handler.sendMessage(msg);
						// A null or empty result adds no tile and leaves recomandAppList null.
						if (apps == null || apps.size() == 0) {

						} else {
							recomandAppList = apps;
							
							
							// The tile is appended and the adapter notified on the UI thread;
							// adding it last is what the removal in onBack depends on.
							MainActivity.getInstance().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									FileBean bean = new FileBean();
									// The tile gets an empty-path File, so its file is never null;
									// onOk and getFileIcon recognise it by type 134 in category 1
									// instead.
									bean.setFile(new File(""));
									bean.setName("更多应用");
									bean.setType(134);
									Config.list.add(bean);
									getGridAdapter().notifyDataSetChanged();
								}
							});
						}
					}

					@Override
					public void onLoadAppsBegin() {
						
					}
				});
				
			}else if (recomandAppList != null && !isServerToggleOff) {
				FileBean bean = new FileBean();
				bean.setFile(new File(""));
				bean.setName("更多应用");
				bean.setType(134);
				Config.list.add(bean);
				Config.pd_handler.sendEmptyMessageDelayed(2,300);
			}else{
				Config.pd_handler.sendEmptyMessageDelayed(2,300);
			}
		}
		// Sent on every call, on top of any message 2 from the branches above, so the handler can
		// receive it twice.
		Config.pd_handler.sendEmptyMessageDelayed(2,500);

	}
	public GridAdapter getGridAdapter() {
		return gridAdapter;
	}
	/**更新标题和位置信息**/
	public void getTitle(int pos){
		String title="";
		String size="";
		if(Config.list==null) return ;
		if(pos>=Config.list.size()) return ;
		int type=Config.list.get(pos).getType();

		switch(type){
		case 128:							
			title="图片";
			break;
		case 130:							
			title="音乐";
			break;
		case 131:							
			title="视频";
			break;
		case 132:
			title="文件夹";
			break;
		case 129:
		// Real APKs (129) and the recommended-apps tile (134) share the installer title.
		case 134:
			title="安装包";
			break;
		case 133:
			title="未知文件";
			break;
		default: break;
		}
		// getSelectedItemPosition returns -1 when nothing is selected, hence the clamp to 0.
		curPos = grid.getSelectedItemPosition();
		if (curPos<0) {
			curPos=0;
		}
		size = "第"+(curPos+1)+"个"+"/"+"共"+Config.list.size()+"个";
		shareView.setTitle(title);
		shareView.setSize(size);
		shareView.invalidate();

	}
	
	/**
	 * Builds the screen as a RelativeLayout holding the header, the grid and the empty-state text,
	 * and wires the grid's listeners. It resets curPos to 0 and draws Config.list as it stands.
	 */
	public View getView(){
		L.Debug("ThirdView getView()");
		curPos=0;
		Context context=MainActivity.getInstance();
		view = new RelativeLayout(context);
		view.setFocusable(true);
		
		/****标题*****/
		shareView = new ShareView(context);
		view.addView(shareView, Factory.createRelativeLayoutParams(0, 0,Config.width, -1));

		/*grid表*/
		grid = new GridView(context);
		grid.setSelector(R.drawable.focus_icon);
		grid.setNumColumns(4);
		grid.requestFocus();
		gridAdapter = new GridAdapter(context, Config.list, grid);
		grid.setAdapter(gridAdapter);
		grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					L.Debug("grid** onItemSelected :"+position);

					curPos = position;
					// The title refresh runs 20 ms later and reads curPos only then, so when
					// several selections arrive quickly the latest one is shown.
					third_hdr.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getTitle(curPos);
						}
					}, 20);




				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					L.Debug("grid** onNothingSelected :");

				}
			});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				curPos = position;
				third_hdr.postDelayed(new Runnable() {
						
					@Override
					public void run() {
						getTitle(curPos);
					}
				}, 20);
				// curPos already holds the clicked position, so onOk acts on this item.
				onOk();
			}
			
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Returning false leaves long presses to the default handling.
				return false;
			}
		});
		grid.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events are handled; key-up events fall through and return false.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					time_start=System.currentTimeMillis();
					L.Debug("grid keyCode:"+keyCode);

					// A press within 50 ms of the last accepted one is passed on unhandled; e.g.
					// accepted at 1000 ms, next at 1040 ms gives 40, which is not above 50.
					// time_end moves only on accepted presses.
					if(time_start-time_end>50){

					    	time_end=System.currentTimeMillis();
						// Enter acts like the D-pad centre.
						if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER||keyCode == KeyEvent.KEYCODE_ENTER) {
							L.Debug("grid OK");
							onOk();
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_BACK){
							L.Debug("grid BACK----------"+curType);
							onBack();
							return true;
						}else if(keyCode == KeyEvent.KEYCODE_MENU){
							L.Debug("grid KEYCODE_MENU");
							if(getCurType() == 1){
								int pos = getCurPos();
								int count = getGridAdapter().getCount();
							}							
							
							// Menu is consumed so it reaches no other handler.
							return true;
						}
					}
				}
				
				L.Debug("onKey curType:"+curType);
				
				// Unhandled keys, such as the arrows, return false so the GridView moves the
				// selection itself.
				return false;
			}
		});
		view.addView(grid, Factory.createRelativeLayoutParams(80, 150, Config.width-160, Config.height*4));
		
		tv_none = new TextView(context);
		tv_none.setText("没有内容显示");
		tv_none.setTextSize(Config.scaleY(35));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.addView(tv_none,lp);
		
		
		gridShow();
		
		
		
		// Focus goes to the grid and its selection is set to curPos, which this method has just
		// reset to 0.
		view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		view.clearFocus();
		view.setFocusable(true);
		view.requestFocus();		
		
		grid.clearFocus();
		grid.setFocusable(true);
		grid.requestFocus();	
		grid.setSelection(curPos);
		grid.setSelected(false);;		
		
		
		//列表为空且不是APK精选时显示无内容提示
		if (Config.list.size()==0) {

				// Category 1 keeps the grid visible when empty, because the recommendation
				// callback may append the tile later.
				if (curType!=1) {
					gridNotShow();
					Message msg = Config.pd_handler.obtainMessage();
					msg.what = 2;
					Config.pd_handler.sendMessage(msg);
				}
			
		}
		return view;
	}
	/**
	 * Acts on the item at curPos: in category 1 the tile logs an analytics event and opens
	 * RecommandAppActivity with the loaded apps, and any other item with a file goes to okFile. An
	 * empty list only shows the empty-state text.
	 */
	public void onOk(){
		previousPos=curPos;
		List<FileBean> list=gridAdapter.getList();
		if(list.size()==0) tv_none.setVisibility(View.VISIBLE);
		else{
			FileBean bean=list.get(curPos);
			if (curType==1
					&&bean.getType()==134) {
				MobclickAgent.onEvent(MainActivity.getInstance(), "apk_tuijian");
	
				Intent i = new Intent();  
		        i.setAction(Intent.ACTION_VIEW);  
		        i.addCategory(Intent.CATEGORY_DEFAULT);  
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        i.setClass(MainActivity.getInstance(), RecommandAppActivity.class);  
		        i.putParcelableArrayListExtra("recomandApps", isServerToggleOff?null:recomandAppList);
		        MainActivity.getInstance().startActivity(i);  

				
			}else{
				File file=bean.getFile();
				if (file != null) {
					// parentFile becomes the chosen entry itself, so after entering a folder it
					// names that folder.
					parentFile=file;
					okFile(bean);
				}
			}
		}
	}
	/**
	 * Makes the grid visible and focused at curPos on the UI thread and hides the empty-state
	 * text, the reverse of gridNotShow.
	 */
	public void gridShow(){
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			
				tv_none.setVisibility(View.INVISIBLE);
				grid.setFocusable(true);
				grid.requestFocus();	
				grid.setSelection(curPos);
				grid.setSelected(true);;	
				grid.setVisibility(View.VISIBLE);	

			}
			
		});
		
	}
	/**
	 * Replaces the position label with spaces and swaps the grid for the empty-state text.
	 */
	public void gridNotShow(){
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				shareView.setSize("   ");
				shareView.invalidate();			
				tv_none.setVisibility(View.VISIBLE);	
				grid.setVisibility(View.INVISIBLE);	
			}
		});
	}

	/**
	 * Opens a folder in place. listFiles returns null for an unreadable path or a non-folder and
	 * an empty array for an empty folder; both cases clear Config.list, show the empty state and
	 * record the folder in parentFile so back can climb from it.
	 */
	public void dirOperate(File file){
		File[] files=null;
		files = file.listFiles();		
		if(files==null){
			parentFile=file;
			Config.list.removeAll(Config.list); 
			gridNotShow();
		}else if(files.length==0){
			parentFile=file;
			Config.list.removeAll(Config.list); 
			gridNotShow();
		}else{
			gridShow();
			
			Config.list.clear();
			clearListItem();
			// The progress dialog opens only for more than 8 entries but is closed in every case.
			if(files.length>8){
				Config.openProgressDialog();
			}
			for (int i = 0; i < files.length; i++) {
				FileBean b = new FileBean();
				b.setName(files[i].getName());
				L.Debug("onOk name"+files[i].getName());
	    		b.setFile(files[i]);
	    			sortFile(b);
	    		}					
				totalList();		
			// Selection returns to the first cell of the new folder.
			curPos=0;
			grid.setSelection(0);
			grid.setSelected(true);;	
			gridAdapter.setList(Config.list);
			gridAdapter.notifyDataSetChanged();
			Config.closeProgressDialog();
		}
		
	}

	/**
	 * Dispatches on the type code that getFileIcon stamped; 132 opens a folder in this grid, 129
	 * installs, and codes with no case, including the 134 tile, do nothing.
	 */
	public void okFile(FileBean bean){
		int type=bean.getType();
		File file=bean.getFile();

		switch(type){
		case 128:							
			Config.playImage(file);
			break;
		case 130:							
			Config.playMusic(file);
			break;
		case 131:							
			Config.playVedio(file);
			break;
		case 132:

			dirOperate(file);
			
			break;
		case 129:
			Config.InstallApk(file);
			
			break;
		case 133:
			Config.openFile(file);
			break;
			default:break;
		}
	}
	
	/**
	 * Back goes up one folder for category 0 and returns to the first view for 1 to 4; any other
	 * category ignores it.
	 */
	public void onBack(){
		L.Debug(" curType ---"+curType);

		switch(curType){
			case 0:
				onAllBack();
				break;
			case 1:
				if (!isServerToggleOff&&Config.list!=null &&Config.list.size()>0
						&&Config.list.get(Config.list.size()-1).getType()==134) {
					// Drops the last list entry when it is the "更多应用" tile of type 134 that
					// getCurList appends, and then falls through to case 2 so the screen is left like the
					// other types. This relies on that tile always being last in Config.list.
					Config.list.remove(Config.list.size()-1);
				}
			case 2:
			case 3:
			case 4:										
				onOtherBack();
				break;
			default:break;
		}
	}
	
	public void onOtherBack(){
		toSecond();
	}

	/**
	 * Goes up one folder. With the empty text showing it lists the parent of parentFile; otherwise
	 * it derives the folder above the one holding the item at curPos, and leaves the screen when
	 * that item sits directly under path.
	 */
	public void onAllBack(){
	if(tv_none.getVisibility()==View.VISIBLE){
		L.Debug("yes is true");
		gridShow();
		
		toBackItem(parentFile.getParentFile());
		
		}else {
		
			gridShow();
			
			if(curPos<gridAdapter.getList().size()){
				FileBean bean=gridAdapter.getList().get(curPos);
				File file=bean.getFile();
				L.Debug("yes is true file.exists "+file.exists());
				if(file==null){
	
					toSecond();
					
				}else{
					String parent_path=file.getParent();
	
					if (parent_path.equals(path)) {
						
						toSecond();
	
					}else{
	
						// Keeps all but the last two path parts, which gives the item's
						// grandparent with a trailing slash; e.g.
						// /storage/external_storage/sda4/a/b.txt splits into 6 parts, the loop
						// joins parts 0 to 3 and yields /storage/external_storage/sda4/.
						String[] path_s=file.getAbsolutePath().split("/");
						String file_p="";
						for (int k = 0; k < path_s.length-2; k++) {
	
							file_p = file_p + path_s[k] +"/";
						}
						// An empty result means the path had two parts or fewer, leaving no folder
						// above to list.
						if (file_p.equals("")) {
	
							toSecond();
	
						}else{
	
							File parent=new File(file_p);
							parentFile=parent;
							toBackItem(parent);
						}
					}
				}
			}
		}
	
	}
	/**
	 * Refills the grid with a folder's contents and reselects previousPos; a missing folder leaves
	 * the screen, an existing non-folder changes nothing, and an unreadable folder gives an empty
	 * grid.
	 */
	public void toBackItem(File parent){
		L.Debug("parent.exists()------------------"+parent.exists());
		if(!parent.exists()){
			toSecond();
		}else{
			if(parent.isDirectory()){
	        		Config.list.clear();
	        		clearListItem();
					File[] files = null;
					files = parent.listFiles();
					L.Debug("toBackItem parent:"+parent.getPath());
					if(files!=null){
						for(File file : files){
			    			FileBean b = new FileBean();
			    			b.setName(file.getName());
				    		b.setFile(file);
				    			sortFile(b);
				    		}					
					}
				    	totalList();
					grid.setSelection(previousPos);
					grid.setSelected(true);	
					gridAdapter.setList(Config.list);
		           	gridAdapter.notifyDataSetChanged();			
			}
		}
	}
	/**
	 * Detaches this screen's layout from its parent, then shows FirstView's view4 as screen 1.
	 */
	public void toSecond(){
		View oldView = view;
		ViewGroup parentView = (ViewGroup) oldView.getParent(); 
		 if(parentView != null) { 
			  parentView.removeView(oldView); 
			 } 
		FirstView firstView=ManagerView.getInstance().getFirstView();
		View view4=firstView.getView4();
		
		MainActivity.getInstance().setCurScreen(view4,1);
	}


	/**
	 * Maps a list of FileBean to grid cells. It keeps its own list reference, so callers that
	 * replace Config.list pass it through setList before notifying.
	 */
	public class GridAdapter extends BaseAdapter {

		private AsyncImagecLoader asyncImageLoader;
		private List<FileBean> list;
		private LayoutInflater inflater;
		private Context context;
		private GridView gridView;

		public GridAdapter(Context context, List<FileBean> list,GridView gridView) {
			this.context = context;
			this.list = list;
			this.gridView=gridView;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			asyncImageLoader = new AsyncImagecLoader();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the bean; callers read beans through getList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<FileBean> getList() {
			return list;
		}
		public void setList(List<FileBean> list) {
			this.list = list;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			FileBean bean=list.get(position);

			// A new cell is inflated from gridview_item on every call; the holder just groups the
			// views looked up for it.
			ViewHolder holder = new ViewHolder();
			View view = inflater.inflate(R.layout.gridview_item, null);
			holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
			holder.tv_name = (TextView) view.findViewById(R.id.tx_item);
			holder.iv_icon = (ImageView) view.findViewById(R.id.iv_item);
			holder.tv_name.setText(bean==null?"":bean.getName()==null?"":bean.getName());
			
			holder.tv_name.setTextColor(Color.WHITE);
			DisplayMetrics dm=context.getResources().getDisplayMetrics();
			// Config.scaleY yields pixels, and dividing by density converts them to the sp units
			// setTextSize(float) reads; e.g. 60 at density 2.0 gives 30.
			holder.tv_name.setTextSize((int)(Config.scaleY(30)/dm.density));
			RelativeLayout.LayoutParams tv_params = (RelativeLayout.LayoutParams)holder.tv_name.getLayoutParams();
			holder.tv_name.setLayoutParams(tv_params);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_icon.getLayoutParams();
			params.width=Config.scaleX(360);
			params.height=Config.scaleX(261);;
			holder.iv_icon.setLayoutParams(params);
			getFileIcon(bean,holder.iv_icon,position);
			// Binding the first cell also refreshes the header, which covers the first draw before
			// any selection event.
			if(position==0) getTitle(position);
			return view;
		}
		/**
		 * Chooses the cell icon and stamps the bean's type code: 133 by default, then 132 folder,
		 * 130 audio, 131 video, 128 image or 129 APK. A null file keeps 133, and the category-1
		 * tile keeps 134.
		 */
		@SuppressLint("NewApi")
		public void getFileIcon(FileBean bean,final ImageView icon,int position) {
			
			if (curType==1
					&&bean.getType()==134) {

				icon.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_moreapp));

			}else{
				File file=bean.getFile();
				bean.setType(133);
				if (file == null) {
					
				} else {
					if (file.isDirectory()) {
						icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dir_icon2));
						bean.setType(132);
					} else {
						int type = fileType.getMediaFileType(file.getPath()); 
						if (fileType.isAudioFile(type)) {
							icon.setImageDrawable(context.getResources().getDrawable(R.drawable.music_icon));
							bean.setType(130);
						} else if (fileType.isVideoFile(type)) {
							RelativeLayout.LayoutParams video_params = (RelativeLayout.LayoutParams)icon.getLayoutParams();	
							video_params.width=Config.scaleX(360);
							video_params.height=Config.scaleY(263);
							icon.setLayoutParams(video_params);
							String imageUrl = file.getAbsolutePath();
							// The path is stored as the view's tag so the callback finds the view
							// still showing this file; if no view carries that tag, the loaded
							// drawable is dropped.
							icon.setTag(imageUrl);
							Drawable cachedImage = asyncImageLoader.loadVideoDrawable(imageUrl, new AsyncImagecLoader.ImageCallback() {
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {

									ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
	
									if (imageViewByTag != null) {

										imageViewByTag.setImageDrawable(imageDrawable);
									}
	
								}
							});
							// A non-null return is drawn at once; otherwise the generic video icon
							// shows until the callback supplies the image.
							if (cachedImage == null) {
								icon.setImageResource(R.drawable.video_icon);
							} else {
								icon.setImageDrawable(cachedImage);
	
							}
							bean.setType(131);
						} else if (fileType.isImageFile(file)) {
							RelativeLayout.LayoutParams pic_params = (RelativeLayout.LayoutParams)icon.getLayoutParams();	
							pic_params.width=Config.scaleX(360);;
							pic_params.height=Config.scaleY(263);;
							icon.setLayoutParams(pic_params);
							String imageUrl = file.getAbsolutePath();
							icon.setTag(imageUrl);
								Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl, new AsyncImagecLoader.ImageCallback() {
								public void imageLoaded(Drawable imageDrawable, String imageUrl) {
		
									ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
		
									if (imageViewByTag != null) {
		
										imageViewByTag.setImageDrawable(imageDrawable);
									}
		
								}
							});
								
								
							// Same pattern as video: a non-null return is shown now, else the
							// generic picture icon waits for the callback.
							if (cachedImage == null) {
								icon.setImageResource(R.drawable.pic_icon);
							} else {
								icon.setImageDrawable(cachedImage);
	
							}
	
							bean.setType(128);
							
						} else if (fileType.isApkFile(file)) {

							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)icon.getLayoutParams();	
							params.width=Config.scaleX(360);
							params.height=Config.scaleY(260);;
							
							Drawable draw_icon = fileType.getApkIcon(file.getPath(),context);
							// Falls back to the generic APK drawable when no package icon is
							// returned.
							if (draw_icon == null)
								draw_icon = context.getResources().getDrawable(R.drawable.apk_icon);
	
	
							// The icon is scaled to 200 by 200, rounded with radius 20, combined
							// by Config.getCombineBitmap, then scaled to 360 by 224 and rounded
							// again with radius 28, all sizes passed through Config.scaleX or
							// scaleY.
							Bitmap bm = Config.drawableToBitmap(draw_icon);
							bm = ThumbnailUtils.extractThumbnail(bm, Config.scaleX(200), Config.scaleY(200));
							bm = Config.getCombineBitmap(Config.getRoundedCornerBitmap(bm, Config.scaleX(20)));
							bm = ThumbnailUtils.extractThumbnail(bm,Config.scaleX(360), Config.scaleY(224));
							bm = Config.getRoundedCornerBitmap(bm, Config.scaleX(28));
							icon.setImageBitmap(bm);
							bean.setType(129);
						}
					}
				}
			}
		}
		
		/**
		 * Holds the three views looked up for one cell.
		 */
		class ViewHolder {

			ImageView iv_icon;
			RelativeLayout rl;
			TextView tv_name;

		}

	}
}
