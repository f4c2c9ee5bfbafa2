/*
 * Builds one row of the uploaded-file list: an icon tile, the file name, size and upload time
 * labels, Open and Delete buttons, and a separator line. The caller creates the view, then calls
 * either enterinitView or backinitView with the entity and a row id. Each of these methods creates
 * and adds all the children, and getEntity returns the entity they stored. Label text comes from
 * the lang table row chosen by Config.lang. The two methods differ only in how the icon tile is
 * sized and given a background, and in whether the name is kept to one line.
 */
package com.dalsaria.tvlauncher.upLoadFile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.ThumbnailImageWorker;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.UploadFileIconTile;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.FButton5;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.Line;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.ZMApplication;

import java.io.File;

/**
 * 上传文件界面
 */
public class UploadFileView extends RelativeLayout {
	/**
	 * Kept so the init methods, which run after construction, can create child views.
	 */
	private Context 			mContext;
	private TextView        	textviewName;
	private TextView        	textViewSize;
	private TextView        	textViewTime;
	private FButton5 		    bttonOpen;
	private FButton5 		    bttonDelete;
	private UploadFileIconTile 	iconTile;
	private UploadFileEntity 	entity;

	/**
	 * Row index is Config.lang; columns are Open, Delete, the size prefix and the time prefix.
	 * Config.lang must be 0 or 1, or indexing throws ArrayIndexOutOfBoundsException.
	 */
	private String[][] lang={{"打开","删除","大小:","上传时间:"},
			{"打開","删除","大小:","上傳時間:"}};

	/**
	 * The row itself takes no focus; the icon tile is also made unfocusable in both init methods.
	 */
	public UploadFileView(Context context) {
		super(context);
		super.setFocusable(false);
		mContext = context;
	}

	/**
	 * Each call adds a fresh set of children and removes none, so it is meant to be called once
	 * per instance. The id only appears in the button tags.
	 */
	public void enterinitView(UploadFileEntity en,int id) {
		entity = en;
        
		iconTile = new UploadFileIconTile(mContext);
		iconTile.setEntity(en);
		iconTile.setFocusable(false);
		// For an APK, the tile shape depends on whether the file still exists at its path. A
		// missing file gets the generic file_type_apk image on a 312x176 tile. An existing file
		// gets its own icon from ThumbnailImageWorker on a 176x176 tile at x 85.
		if(en.getfType()== UploadFileEntity.FileType.apk){
			//文件类型是.apk,查看文件是否已被破坏
			File file = new File(en.getFilePath());
			if(!file.exists()){
				//apk被破坏并移动位置的文件
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
					iconTile.setBackground(new BitmapDrawable(BitmapUtil.getBitmapFromId(mContext,R.drawable.file_type_apk)));
				}else{
					iconTile.setBackgroundDrawable(new BitmapDrawable(BitmapUtil.getBitmapFromId(mContext,R.drawable.file_type_apk)));
				}
				addView(iconTile, UIFactory.createRelativeLayoutParams(
                    10, 24, 312, 176, false));
			}else{
				//获取apk的图标
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
					iconTile.setBackground(ThumbnailImageWorker.getInstance().getApkIcon(ZMApplication.getInstance(), en.getFilePath()));
				}else{
					iconTile.setBackgroundDrawable(ThumbnailImageWorker.getInstance().getApkIcon(ZMApplication.getInstance(), en.getFilePath()));
				}
				addView(iconTile, UIFactory.createRelativeLayoutParams(
						85, 24, 176, 176, false));
			}
		}else{
			//不是apk文件,正常显示(默认显示图片)
			addView(iconTile, UIFactory.createRelativeLayoutParams(
					10, 24, 312, 176, false));
		}
        
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		textviewName = new TextView(mContext);
		// setTextSize takes sp, so dividing by scaledDensity makes the rendered pixel size equal
		// to Axis.scale(36). For example, with scaledDensity 2 and a scale result of 36, this sets
		// 18 sp, which is 36 px.
		textviewName.setTextSize(Axis.scale(36) / dm.scaledDensity);
		textviewName.setTextColor(Color.WHITE);
		// The name is kept to one line and cut with an ellipsis at the end; backinitView skips
		// this, so long names can wrap there.
		textviewName.setSingleLine(true);
		textviewName.setEllipsize(TextUtils.TruncateAt.END);
		textviewName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textviewName, UIFactory.createRelativeLayoutParams(
				368, 55, 600, 50, false));
        
		textViewSize = new TextView(mContext);
		textViewSize.setTextSize(Axis.scale(28) / dm.scaledDensity);
		textViewSize.setTextColor(Color.WHITE);
		textViewSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textViewSize, UIFactory.createRelativeLayoutParams(
				368, 125, 200, 50, false));	
		
		textViewTime = new TextView(mContext);
		textViewTime.setTextSize(Axis.scale(28) / dm.scaledDensity);
		textViewTime.setTextColor(Color.WHITE);
		textViewTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textViewTime, UIFactory.createRelativeLayoutParams(
				598, 125, 300, 50, false));
        
		bttonOpen = new FButton5(mContext);
		bttonOpen.setText(lang[Config.lang][0]);
		bttonOpen.setBack(R.drawable.atm_bt12);
		bttonOpen.setFront(R.drawable.atm_bt12_f);
		bttonOpen.setFs(40);
		bttonOpen.setCx(0.5f);
		bttonOpen.setCy(0.6f);
		bttonOpen.setTextColor(Color.WHITE);
		// The tag joins the class name, "op1-" and the row id, e.g. id 3 gives
		// "UploadFileViewop1-3"; Delete uses "op2-". The tag is what tells the two buttons and the
		// rows apart.
		bttonOpen.setTag(UploadFileView.class.getSimpleName()+"op1-"+id);
		addView(bttonOpen, UIFactory.createRelativeLayoutParams(
				950, 37, 280, 150, false));
		bttonDelete = new FButton5(mContext);
		bttonDelete.setText(lang[Config.lang][1]);
		bttonDelete.setBack(R.drawable.atm_bt12);
		bttonDelete.setFront(R.drawable.atm_bt12_f);
		bttonDelete.setFs(40);
		bttonDelete.setCx(0.5f);
		bttonDelete.setCy(0.6f);
		bttonDelete.setTextColor(Color.WHITE);
		bttonDelete.setTag(UploadFileView.class.getSimpleName()+"op2-"+id);
		addView(bttonDelete, UIFactory.createRelativeLayoutParams(
				1220, 37, 280, 150, false));
		
		Line l = new Line(mContext);
		l.setColor(0x66ffffff);
		addView(l, UIFactory.createRelativeLayoutParams(0, 222, 1468, 2, false));
				
		// Text is set last, after every child has been added, from the stored entity; size and
		// time get the language's prefix.
		textviewName.setText(entity.getName());
		textViewSize.setText(lang[Config.lang][2]+entity.getSize());
		textViewTime.setText(lang[Config.lang][3]+ entity.getTime());
	}
	
	/**
	 * Same layout as enterinitView, except the icon tile always uses the 312x176 slot. For APK
	 * entries the background is cleared and System.gc() is requested, with no existence check and
	 * no icon load.
	 */
	public void backinitView(UploadFileEntity en,int id) {
		entity = en;
		iconTile = new UploadFileIconTile(mContext);
		iconTile.setEntity(en);
		iconTile.setFocusable(false);
		if(en.getfType()== UploadFileEntity.FileType.apk){
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				iconTile.setBackground(null);
			}else{
				iconTile.setBackgroundDrawable(null);
			}
			System.gc();
		}
		addView(iconTile, UIFactory.createRelativeLayoutParams(
                10, 24, 312, 176, false));
        
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		textviewName = new TextView(mContext);
		textviewName.setTextSize(Axis.scale(36) / dm.scaledDensity);
		textviewName.setTextColor(Color.WHITE);
		textviewName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textviewName, UIFactory.createRelativeLayoutParams(
				368, 55, 600, 50, false));
        
		textViewSize = new TextView(mContext);
		textViewSize.setTextSize(Axis.scale(28) / dm.scaledDensity);
		textViewSize.setTextColor(Color.WHITE);
		textViewSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textViewSize, UIFactory.createRelativeLayoutParams(
				368, 125, 200, 50, false));	
		
		textViewTime = new TextView(mContext);
		textViewTime.setTextSize(Axis.scale(28) / dm.scaledDensity);
		textViewTime.setTextColor(Color.WHITE);
		textViewTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addView(textViewTime, UIFactory.createRelativeLayoutParams(
				598, 125, 300, 50, false));
        
		bttonOpen = new FButton5(mContext);
		bttonOpen.setText(lang[Config.lang][0]);
		bttonOpen.setBack(R.drawable.atm_bt12);
		bttonOpen.setFront(R.drawable.atm_bt12_f);
		bttonOpen.setFs(40);
		bttonOpen.setCx(0.5f);
		bttonOpen.setCy(0.6f);
		bttonOpen.setTextColor(Color.WHITE);
		bttonOpen.setTag(UploadFileView.class.getSimpleName()+"op1-"+id);
		addView(bttonOpen, UIFactory.createRelativeLayoutParams(
				950, 37, 280, 150, false));
		bttonDelete = new FButton5(mContext);
		bttonDelete.setText(lang[Config.lang][1]);
		bttonDelete.setBack(R.drawable.atm_bt12);
		bttonDelete.setFront(R.drawable.atm_bt12_f);
		bttonDelete.setFs(40);
		bttonDelete.setCx(0.5f);
		bttonDelete.setCy(0.6f);
		bttonDelete.setTextColor(Color.WHITE);
		bttonDelete.setTag(UploadFileView.class.getSimpleName()+"op2-"+id);
		addView(bttonDelete, UIFactory.createRelativeLayoutParams(
				1220, 37, 280, 150, false));
		
		Line l = new Line(mContext);
		l.setColor(0x66ffffff);
		addView(l, UIFactory.createRelativeLayoutParams(0, 222, 1468, 2, false));
				
		textviewName.setText(entity.getName());
		textViewSize.setText(lang[Config.lang][2]+entity.getSize());
		textViewTime.setText(lang[Config.lang][3]+ entity.getTime());
	}

	/**
	 * Adds nothing to the parent class's invalidate.
	 */
	@Override
	public void invalidate() {
		super.invalidate();
	}
	
	/**
	 * Null until one of the init methods has run; afterwards it holds the entity from the most
	 * recent call.
	 */
	public UploadFileEntity getEntity() {
		return entity;
	}
}
