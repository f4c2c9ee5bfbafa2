/*
 * Builds and refreshes the storage summary screen: a large all-files tile, four category tiles
 * (installers, video, pictures, music), a ShareView header, and a used-space bar with two text
 * labels. A scan is driven through second_hdr. Message 56 starts scan_run on a new thread, which
 * walks the disk or reuses the list cached in Config.disk_Map, then sends 52. Message 52 rebuilds
 * the header, bar, third view and Config's category lists, posts dis_run and sends 57, whose
 * refresh_run writes the per-category counts onto the tiles. getView must have run first, since
 * the update methods use the views it creates.
 */
package com.dalsaria.filemanager.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.DiskBean;
import com.dalsaria.filemanager.bean.FileBean;
import com.dalsaria.filemanager.screen.MainScreen;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.Factory;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.filemanager.tools.MultiMediaType;
import com.dalsaria.tvlauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecondView {
	
	private DiskItem di_all;
	private DiskItem di_apk;
	private DiskItem di_video;
	private DiskItem di_pic;
	private DiskItem di_music;

	private BarProgressView bar;
	
	private ShareView      shareView;
	private RelativeLayout view;
	private Context context;
	
	private TextView used_memory;

	private List<File> all_list;
	private int x0 = (Config.width - 404) / 2;
	private int y0 = (Config.height - 594) / 2;
	private int x1 = (Config.width - 808) / 3;
	private int y1 = (Config.height - 594) / 2;
	private int x2 = (Config.width - 808) * 2 / 3 + 404;
	private int y2 = (Config.height - 594) / 2;
	
	private final int dx = 0;
	private final int dy = 0;
	/**
	 * The tile grid is anchored at one eighth of the width and just over one fifth of the height;
	 * with a 1920x1080 Config this gives all_x 240 and all_y 241 (216 + 25).
	 */
	private final int all_x = Config.width / 8;
	private final int all_y = (Config.height / 5) + 25;
	private int all_w = 460;
	private int all_h = 650;
	/**
	 * The small tiles sit in two columns to the right of the all-files tile; since dx is 0, apk_x
	 * is 700 and video_x is 1196 for a 1920 width.
	 */
	private final int apk_x = all_x + all_w + dx;
	private final int apk_y = all_y;
	private int apk_w = 496;
	private int apk_h = 338;
	private final int video_x = apk_x + apk_w + dx;
	private final int video_y = all_y;
	private final int video_w = apk_w;
	private final int video_h = apk_h;
	private final int pic_x = apk_x;
	/**
	 * The second row starts 25 pixels above the bottom of the first row, so the rows overlap
	 * slightly; with all_y 241 this is 241 + 338 - 25 = 554.
	 */
	private final int pic_y = all_y + video_h - 25;
	private final int pic_w = apk_w;
	private final int pic_h = apk_h;
	private final int music_x = video_x;
	private final int music_y = pic_y;
	private final int music_w = apk_w;
	private final int music_h = apk_h;
	
	
	
	private final int availmemory_x = all_x + 40;
	/**
	 * The memory labels sit near the bottom: 1080 * 6 / 7 is 925 in integer math, minus 30 gives
	 * 895, and the bar at par_y is 40 pixels lower.
	 */
	private final int availmemory_y = ((Config.height * 6) / 7) - 30;
	private final int availmemory_w = Config.width;
	private final int availmemory_h = 50;
	
	/**
	 * The total label starts 1060 pixels right of all_x and is 300 wide; getView gives it right
	 * gravity so its text ends at the label's right edge.
	 */
	private final int tools_size_x = all_x + 1410 - 350; 
	private final int tools_size_y = availmemory_y;
	private final int tools_size_w = 300;
	private final int tools_size_h = 50;
	private final int par_x = availmemory_x;
	private final int par_y = availmemory_y + 40;
	private final int par_w = 1404;
	private final int par_h = 25;

	private Handler second_hdr;
	/**
	 * Index of the focused tile: 0 all files, 1 installers, 2 video, 3 pictures, 4 music, as set
	 * by the click handlers.
	 */
	private int foucsCur = 0;

	public SecondView() {
		// Handler() without a Looper binds to the Looper of the constructing thread, so SecondView
		// must be created on a thread that has one; the view updates below run on that thread.
		second_hdr = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 52:
					// Runs after scan_run has set all_list, which must be non-null here because
					// otherUpdate iterates it.
					synaUpdate();
					// dis_run is queued before message 57 is sent, so the message to
					// Config.pd_handler goes out before refresh_run fills in the tile counts.
					this.post(dis_run);
					Message refreshMsg = new Message ();
					refreshMsg.what = 57;
					Handler hdr = getHandler();
					hdr.sendMessage(refreshMsg);
					break;
				case 56:
					// Walking the disk can take long, so it runs on a fresh thread each time 56
					// arrives; that thread reports back only by sending 52.
					new Thread(scan_run).start();
					break;
				case 57:
					this.post(refresh_run);
					break;
				}
			}
		};
	}

	private Runnable refresh_run = new Runnable() {
		@Override
		public void run() {
			// allUpdate repeats the header and bar refresh, then RefreshItem writes the counts
			// that otherUpdate just rebuilt into the tiles.
			allUpdate();
			RefreshItem();
		}
	};
	
	private Runnable dis_run = new Runnable() {
		@Override
		public void run() {
			// Sent with what 2 once synaUpdate has finished for the current scan.
			Message msg = Config.pd_handler.obtainMessage();
			msg.what = 2;
			Config.pd_handler.sendMessage(msg);
		}
	};
	
	private Runnable scan_run = new Runnable() {
		@Override
		public void run() {			
			// The cache key is the last path segment, e.g. "/mnt/usb/sda1" gives "sda1", so two
			// disks with the same last segment share one cache entry.
			String[] tmp = Config.disk_path.split("/");
			String key = tmp[tmp.length -1];
			// A full walk happens only when no non-empty list is cached for the key; the category
			// lists are cleared first because getAllFiles appends to them while walking.
			if (Config.disk_Map.get(key) == null || Config.disk_Map.get(key).isEmpty()) {
				Config.pic_list.clear();
				Config.apk_list.clear();
				Config.music_list.clear();
				Config.vedio_list.clear();
				List<File> disk_list = Collections.synchronizedList(new ArrayList<File>());
				getAllFiles(new File(Config.disk_path), disk_list);
				System.out.println("add apk special -- " + Config.apk_list.size());
				Config.disk_Map.put(key, disk_list);
			}
			// On a cache hit the category lists are not rebuilt here; otherUpdate, run when 52
			// arrives, rebuilds them from all_list instead.
			all_list = Config.disk_Map.get(key);
			
			Message msg = new Message();
			msg.what = 52;
			
			Handler hdr = getHandler();
			hdr.sendMessage(msg);
			
		}
	};

	/**
	 * Builds the layout once and keeps it in view; later calls only refresh the all-files tile
	 * from Config's current sizes. Either path clears Config.isLoading before returning.
	 */
	public View getView() {
		if (view == null) {
			context = MainActivity.getInstance();
			view = new RelativeLayout(context);

			shareView = new ShareView(context);
			view.addView(shareView, Factory.createRelativeLayoutParams(0, 0, Config.width, -1));
			
         //所有文件
		DiskBean db_all = new DiskBean();
		db_all.setDisk("全部文件");	
		db_all.setBg("u_bg.png");
		db_all.setFocus_bg("bg_light.png");
		db_all.setBg("u_bg2.png");					
		db_all.setSize(Config.usb_size);
		db_all.setAvail__size( Config.availsd_usb_size);
		di_all = new DiskItem(context,db_all);	
		
		di_all.setBg_dx(23);
		di_all.setBg_dy(32);
		di_all.setFocus(true);
		di_all.setIcon_x(35);
		di_all.setIcon_w(244);
		di_all.setIcon_h(225);
		di_all.setVisibility(View.VISIBLE);
		di_all.setName_dy(50);
		di_all.setName_x(0.3);
		di_all.setName_y(0.7);		
		
		di_all.setInfo_x(0.16);
		di_all.setInfo_y(0.9);
		di_all.invalidate();
			// Each tile's click handler clears focus on all five tiles, focuses the clicked one
			// and records its index in foucsCur before calling ok() on the main screen.
			di_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DiskItem item = (DiskItem)v;
					delFocus();
					item.setFocus(true);
					setFoucsCur(0);
					item.invalidate();
					MainScreen screen = ManagerView.getInstance().getMainScreen();					
					screen.ok();
				}
			});
			view.addView(di_all, Factory.createRelativeLayoutParams(all_x , all_y, all_w, all_h));

			//apk
			DiskBean db_apk = new DiskBean();
			db_apk.setDisk("安装包");
			db_apk.setBg("apk_bg.png");
			db_apk.setFocus_bg("bg_light_small.png");
			di_apk = new DiskItem(context,db_apk);			
			di_apk.setFocus(false);					
			di_apk.setInfo("");
			di_apk.setIcon_h(146);
		    di_apk.setIcon_w(145);
		    di_apk.setName_x(0.56);
		    di_apk.setName_y(0.45);
		    di_apk.setInfo_x(0.56);
		    di_apk.setInfo_y(0.6);
		    
			di_apk.setVisibility(View.VISIBLE);
			di_apk.invalidate();
				di_apk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DiskItem item = (DiskItem)v;
						delFocus();
						item.setFocus(true);
						setFoucsCur(1);
						item.invalidate();
						MainScreen screen = ManagerView.getInstance().getMainScreen();					
						screen.ok();
					}
				});
				view.addView(di_apk, Factory.createRelativeLayoutParams(apk_x, apk_y, apk_w, apk_h));

				//video
			DiskBean db_video = new DiskBean();
			db_video.setDisk("视频");	
			db_video.setBg("video_bg.png");
			db_video.setFocus_bg("bg_light_small.png");
			di_video = new DiskItem(context,db_video);
			di_video.setFocus(false);					
			di_video.setInfo("");
			di_video.setVisibility(View.VISIBLE);
			di_video.invalidate();
			di_video.setIcon_w(157);
			di_video.setIcon_h(149);
			di_video.setName_x(0.56);
		    di_video.setName_y(0.45);
		    di_video.setInfo_x(0.56);
		    di_video.setInfo_y(0.6);
			di_video.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DiskItem item = (DiskItem)v;
						delFocus();
						item.setFocus(true);
						setFoucsCur(2);
						item.invalidate();
						MainScreen screen = ManagerView.getInstance().getMainScreen();					
						screen.ok();
					}
				});
			view.addView(di_video, Factory.createRelativeLayoutParams(video_x, video_y, apk_w, apk_h));
			

			//pic
				DiskBean db_pic = new DiskBean();
				db_pic.setDisk("图片");	
				db_pic.setBg("pic_bg.png");
				db_pic.setFocus_bg("bg_light_small.png");
				di_pic = new DiskItem(context,db_pic);
				di_pic.setFocus(false);					
				di_pic.setInfo("");
				di_pic.setIcon_h(142);
			    di_pic.setIcon_w(131);
			    di_pic.setName_x(0.56);
			    di_pic.setName_y(0.45);
			    di_pic.setInfo_x(0.56);
			    di_pic.setInfo_y(0.6);
				di_pic.setVisibility(View.VISIBLE);
				di_pic.invalidate();
				di_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DiskItem item = (DiskItem)v;
							delFocus();
							item.setFocus(true);
							setFoucsCur(3);
							item.invalidate();
							MainScreen screen = ManagerView.getInstance().getMainScreen();					
							screen.ok();
						}
					});
					view.addView(di_pic, Factory.createRelativeLayoutParams(pic_x, pic_y, apk_w, apk_h));

				//music
					DiskBean db_music = new DiskBean();
					db_music.setDisk("音乐");
					db_music.setBg("music_bg.png");
					db_music.setFocus_bg("bg_light_small.png");
					di_music = new DiskItem(context,db_music);
					di_music.setFocus(false);					
					di_music.setInfo("");
					di_music.setIcon_w(93);
					di_music.setIcon_h(133);
					di_music.setName_x(0.56);
				    di_music.setName_y(0.45);
				    di_music.setInfo_x(0.56);
				    di_music.setInfo_y(0.6);
					di_music.setVisibility(View.VISIBLE);
					di_music.invalidate(); 
					di_music.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DiskItem item = (DiskItem)v;
								delFocus();
								item.setFocus(true);
								setFoucsCur(4);
								item.invalidate();
								MainScreen screen = ManagerView.getInstance().getMainScreen();					
								screen.ok();
							}
						});
					
						view.addView(di_music, Factory.createRelativeLayoutParams(music_x, music_y, apk_w, apk_h));

			// 内存
			bar = new BarProgressView(context);
			// The bar is 1404 by 25 and starts 40 pixels right of all_x; setup receives the
			// context after both drawables are set.
			bar.setLayoutParams(Factory.createRelativeLayoutParams(par_x, par_y, 1404, 25));
			bar.setbackbg(R.drawable.progress_clip, R.drawable.pb_dark);
			bar.setup(context);
			view.addView(bar);

			used_memory = new TextView(context);
			used_memory.setTextColor(Color.WHITE);
			used_memory.setLayoutParams(Factory.createRelativeLayoutParams(availmemory_x, availmemory_y, availmemory_w, availmemory_h));
			view.addView(used_memory);
			
			all_memory = new TextView(context);
			all_memory.setTextColor(Color.WHITE);
			all_memory.setLayoutParams(Factory.createRelativeLayoutParams(tools_size_x, tools_size_y, 300, 50));
			all_memory.setGravity(Gravity.RIGHT);
			view.addView(all_memory);
			
		} else {

			DiskBean bean = di_all.getBean();
			bean.setBg("u_bg2.png");
			bean.setSize(Config.usb_size);
			bean.setAvail__size(Config.availsd_usb_size);
		
			// The info text is set only on this refresh path; the first build leaves the all-files
			// tile without one.
			String info = Config.availsd_usb_size + "可用/共" + Config.usb_size;

			di_all.setBean(bean);
			di_all.setInfo(info);
			di_all.invalidate();

		}
		Config.isLoading = false;
		return view;
	}
	
	/**
	 * Depth-first walk that appends every non-directory entry under file to list and, in the same
	 * pass, to each matching category list in Config; one file can land in several categories.
	 * Directories whose listFiles returns null are skipped.
	 */
	public void getAllFiles(File file, List<File> list){
		if(file.isDirectory()){
		
			File[] files = file.listFiles();
			if(files != null){
				for(File f: files){
					getAllFiles(f, list);
				}
			}
		}else{
			if(file != null){
				list.add(file);
				if (fileType.isImageFile(file)) {
					FileBean bean = new FileBean();
					bean.setFile(file);
					bean.setName(file.getName());
					Config.pic_list.add(bean);
				}
				
				if (fileType.isApkFile(file)) {
					FileBean bean = new FileBean();
					bean.setFile(file);
					bean.setName(file.getName());
					Config.apk_list.add(bean);
				}
				
				int type = fileType.getMediaFileType(file.getPath());
				if (fileType.isAudioFile(type)) {
					FileBean bean = new FileBean();
					bean.setFile(file);
					bean.setName(file.getName());
					Config.music_list.add(bean);
				}
				
				// The name check is case-sensitive on exactly two spellings, so a name ending in
				// ".Dat" still counts as video.
				if(fileType.isVideoFile(type) && !(file.getName().endsWith(".dat")) && !(file.getName()).endsWith(".DAT")) {//如果是视频格式并且不是.dat结尾的文件
					FileBean bean = new FileBean();
					bean.setFile(file);
					bean.setName(file.getName());
					Config.vedio_list.add(bean);
				}
			}
		}
	}
	
	public Handler getHandler() {
		return second_hdr;
	}

	private int num;
	private TextView all_memory;
	private MultiMediaType fileType = new MultiMediaType();
	/**
	 * Each step reads state the scan left: allUpdate uses the sizes and the all_list count,
	 * allFirstUpdate the top directory, and otherUpdate rebuilds the category lists from all_list.
	 */
	public void synaUpdate() {
	  allUpdate();
	  allFirstUpdate();
	  otherUpdate();
	}

	public void allUpdate() {
	  L.Debug("allUpdate :" + Config.disk_path);
	  String[] tmp = Config.disk_path.split("/");
	  String s = tmp[tmp.length - 1];
	  // The num tested here is the field set by setNum; the local num declared further down holds
	  // only the bar percentage.
	  if (num == 0){
		  shareView.setTitle("本地磁盘");  
	  }else{
		  shareView.setTitle(tmp[tmp.length - 1]); 
	  }
	  if(all_list != null && all_list.size() != 0){
		  shareView.setSize("共"+all_list.size()+"个文件"); 
	  }else{
		  shareView.setSize("无文件"); 
	  }
	  shareView.postInvalidate();

	  // Config.readUsb runs before the size fields are read for the labels and the bar.
	  Config.readUsb(Config.disk_path);
	  used_memory.setText("已使用: " + Config.used_usb_size);
	  used_memory.postInvalidate();
	  all_memory.setText("共有: " + Config.usb_size);
	  all_memory.postInvalidate();
	  // Forcing a zero disk size to 1 keeps the division below from dividing by zero.
	  if (Config.disk_size == 0) {
		  Config.disk_size = 1;
	  }
		
	  // avail * 1000 / size is the free space in tenths of a percent; dividing by 10 gives whole
	  // percent free, and 100 minus that is percent used. For 250 free of 1000 this gives 250,
	  // then 25, then 75. A result of zero or less is set to 0.
	  int num = (int) (100 - (((Config.disk_avail) * 1000) / Config.disk_size) /10);
	  if (100- (((Config.disk_avail) * 1000) / Config.disk_size) /10 <=0) {
		  num = 0;
	  }

	  bar.setProgress(num);
	  bar.setMax(100);
	}

	/**
	 * Lists only the direct children of disk_path, without recursion, and passes each one, wrapped
	 * in a FileBean, to the third view's sortFile before calling firstList. If listFiles returns
	 * null, the third view's items are left unchanged.
	 */
	public void allFirstUpdate() {
		Config.all_first_list.clear();
		File first_file = new File(Config.disk_path);
		File[] files = first_file.listFiles();
		if(files != null){
			
			final ThirdView thirdView = ManagerView.getInstance().getThirdView();
			L.Debug("allFirstUpdate thirdView:"+thirdView);
			thirdView.clearListItem();
			for(int i=0;i<files.length;i++){
				File file = files[i];
				FileBean bean = new FileBean();
				bean.setFile(file);
				bean.setName(file.getName());
				
				thirdView.sortFile(bean);	
			}
			thirdView.firstList();
		}
	}
	/**
	 * postInvalidate lets this run from any thread; each tile shows the size of its Config list,
	 * or a no-items text when the list is null or empty.
	 */
	public void RefreshItem(){
		if (Config.pic_list != null && Config.pic_list.size() != 0) {
			di_pic.setInfo(Config.pic_list.size() + "张图片");
		} else {
			di_pic.setInfo("无图片");
		}
		di_pic.postInvalidate();

		if (Config.apk_list != null && Config.apk_list.size() != 0) {
			di_apk.setInfo(Config.apk_list.size() + "个安装包");
		} else {
			di_apk.setInfo("无安装包");
		}
		di_apk.postInvalidate();

		if (Config.music_list != null && Config.music_list.size() != 0) {
			di_music.setInfo(Config.music_list.size() + "首音乐");
		} else {
			di_music.setInfo("无音乐");
		}
		di_music.postInvalidate();

		if (Config.vedio_list != null && Config.vedio_list.size() != 0) {
			di_video.setInfo(Config.vedio_list.size() + "个视频");
		} else {
			di_video.setInfo("无视频");
		}
		di_video.postInvalidate();
	}

	/**
	 * Rebuilds the four category lists from all_list with the same tests as getAllFiles, so the
	 * counts match whether all_list came from a fresh walk or from the cache. all_list must be
	 * non-null.
	 */
	public void otherUpdate() {
		Config.pic_list.clear();
		Config.apk_list.clear();
		Config.music_list.clear();
		Config.vedio_list.clear();

		for (int i = 0; i < all_list.size(); i++) {
			File file = all_list.get(i);
			String path =file.getAbsolutePath();
			int type = fileType.getMediaFileType( path );
			if (fileType.isImageFile(file)) {
				FileBean bean = new FileBean();
				bean.setFile(file);
				bean.setName(file.getName());
				Config.pic_list.add(bean);
			}
			
			if (fileType.isApkFile(file)) {
				FileBean bean = new FileBean();
				bean.setFile(file);
				bean.setName(file.getName());
				Config.apk_list.add(bean);
			}
			
			if (fileType.isAudioFile(type)) {
				FileBean bean = new FileBean();
				bean.setFile(file);
				bean.setName(file.getName());
				Config.music_list.add(bean);
			}
			
			if(fileType.isVideoFile(type) && !(file.getName().endsWith(".dat")) && !(file.getName()).endsWith(".DAT")) {//如果是视频格式并且不是.dat结尾的文件
				FileBean bean = new FileBean();
				bean.setFile(file);
				bean.setName(file.getName());
				Config.vedio_list.add(bean);
			}
		}

	}
	
	public int getFoucsCur() {
		return foucsCur;
	}

	/** Which drive of the first screen is open: 0 the device's own storage. */
	public void setNum(int num) {
		this.num = num;
	}

	public void setFoucsCur(int foucsCur) {
		this.foucsCur = foucsCur;
	}

	
	public DiskItem getDi_all() {
		return di_all;
	}
    
	public DiskItem getDi_apk() {
		return di_apk;
	}
	
	public DiskItem getDi_video() {
		return di_video;
	}
	
	public DiskItem getDi_pic() {
		return di_pic;
	}
	
	public DiskItem getDi_music() {
		return di_music;
	}

	/**
	 * The null checks let this run before getView has created the tiles.
	 */
	public void delFocus() {
		if (di_all != null) {
			di_all.setFocus(false);
			di_all.invalidate();
		}
		if (di_apk != null) {
			di_apk.setFocus(false);
			di_apk.invalidate();
		}
		if (di_video != null) {
			di_video.setFocus(false);
			di_video.invalidate();
		}
		if (di_pic != null) {
			di_pic.setFocus(false);
			di_pic.invalidate();
		}
		if (di_music != null) {
			di_music.setFocus(false);
			di_music.invalidate();
		}

	}
}
