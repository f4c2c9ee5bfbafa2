/*
 * Shows a list of FileBean entries in a vertical RecyclerView, one row per file with its name, a
 * divider line and an icon chosen by file type. getItemViewType maps each bean's
 * FileUtils.FileType to an int key, and onBindViewHolder uses that key to pick a drawable
 * resource, a picture loaded from the file path, or the APK's own icon. Clicks and MENU key
 * presses on a row go to the OnFilesAdapterListener with that row's bean. Focus changes start or
 * stop the name marquee and, through the shared lastLine field, keep the dividers next to the
 * focused row hidden.
 */
package com.dalsaria.yggdrasill.filemanager.filelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.yggdrasill.base.util.BitmapUtils;
import com.dalsaria.yggdrasill.filemanager.R;
import com.dalsaria.yggdrasill.filemanager.filelist.vm.FileBean;
import com.dalsaria.yggdrasill.filemanager.helper.FileManagerFocusedBgHelper;
import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.dalsaria.yggdrasill.filemanager.view.FileManagerFocusedBgItem;
import com.dalsaria.yggdrasill.filemanager.view.YggdrasillFontTextView;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.FileItemHolder> {

	/**
	 * Keys returned by getItemViewType and switched on in onBindViewHolder; onCreateViewHolder
	 * ignores them, so all types share one layout and holder class.
	 */
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_VIDEO = 1;
	private static final int TYPE_FOLDER = 2;
	public static final int TYPE_MUSIC = 3;
	public static final int TYPE_PICTURE = 4;
	private static final int TYPE_UNKNOWN = 5;
	public static final int TYPE_APK = 6;
	private static final int TY_RECOMMEND = 7;
	
	private Context context;
	private List<FileBean> fileList;
	/**
	 * Divider of the row above the selection that was hidden last; it is shared by every holder
	 * and shown again on the next focus loss before another one is hidden.
	 */
	private View lastLine;
	private final DBVerticalRecyclerView recyclerview;
	private final OnFilesAdapterListener onFilesAdapterListener;
	
	public interface OnFilesAdapterListener{
		void onItemClick(@NonNull FileBean fileBean);
		void onItemMenuCLick(@NonNull FileBean fileBean);
	}
	
	public FilesAdapter(Context context, List<FileBean> fileList, OnFilesAdapterListener onFilesAdapterListener, DBVerticalRecyclerView recyclerview) {
		this.context = context;
		this.fileList = fileList;
		this.onFilesAdapterListener = onFilesAdapterListener;
		this.recyclerview = recyclerview;
	}

	@Override
	public FileItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 获取Item的根布局
		DBRelativeLayout createView = (DBRelativeLayout) LayoutInflater.from(context).inflate(R.layout.file_manager_item_file, parent, false);
		return new FileItemHolder(createView);
	}

	@Override
	public void onBindViewHolder(FileItemHolder holder, int position) {
		// Listeners are set on every bind rather than in the holder, so a recycled holder reports
		// the bean at its current position, not the one it was first created for.
		FileBean fileBean = fileList.get(position);

		holder.itemView.setOnClickListener(v -> {
				onFilesAdapterListener.onItemClick(fileBean);
		});
		// Only MENU key-down is consumed; key-up and every other key return false and keep their
		// default handling.
		holder.itemView.setOnKeyListener((v, keyCode, event) -> {
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
				onFilesAdapterListener.onItemMenuCLick(fileBean);
				return true;
			}
			return false;
		});
		holder.focusedBgItem.setListener((v, hasFocus) -> {
			if (hasFocus) {
				holder.nameText.startMarquee();
				holder.lineView.setVisibility(View.INVISIBLE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
				holder.nameText.stopMarquee();
				if (lastLine != null) {
					lastLine.setVisibility(View.VISIBLE);
				}
				// Hides the divider of the row just above the selected one: selected position 3
				// hides row 2's line, while at position 0 the value is -1 and nothing is hidden. A
				// row with no laid-out holder gives null, fails the instanceof check and is
				// skipped.
				int lastPotion = recyclerview.getSelectedPosition() - 1;
				if (lastPotion >= 0 && lastPotion < getItemCount()) {
					RecyclerView.ViewHolder viewHolder = recyclerview.findViewHolderForAdapterPosition(lastPotion);
					if (viewHolder instanceof FileItemHolder) {
						lastLine = ((FileItemHolder) viewHolder).lineView;
						lastLine.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		
		holder.nameText.setText(FileUtils.getFileName(fileBean.path));
		switch (getItemViewType(position)) {
		case TYPE_VIDEO:
			BitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_video_default, holder.iconView);
			break;
		case TYPE_MUSIC:
			BitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_music, holder.iconView);
			break;
		case TYPE_FOLDER:
			BitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_folder, holder.iconView);
			break;
		case TYPE_PICTURE:
			// Pictures get their image from the file path, with the picture drawable id passed
			// alongside.
			BitmapUtils.setFileBitmap(context, fileBean.path, R.drawable.file_manager_icon_file_picture, holder.iconView);
			break;
		case TYPE_APK:
			// Icon cached on the bean when its type was set to apk; if it is null the generic APK
			// drawable is used instead.
			Drawable apkIcon = fileBean.getApkIcon();
			if (apkIcon != null) {
				holder.iconView.setImageDrawable(apkIcon);
			} else {
				BitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_apk, holder.iconView);
			}
			break;
		case TYPE_UNKNOWN:
		case TYPE_OTHER:
			BitmapUtils.setResourceBitmap(context, R.drawable.file_manager_icon_file_unknown, holder.iconView);
			break;
		// TY_RECOMMEND lands here, and no icon call is made for it.
		default:
			break;
		}
		
	}
	
	@Override
	public int getItemViewType(int position) {
		// Types are checked in a fixed order: a bean of FileType.none gives TYPE_UNKNOWN (5), and
		// any type not listed falls through to TYPE_OTHER (0).
		FileBean fileBean = fileList.get(position);
		if (fileBean.getFileType() == FileUtils.FileType.video) {
			return TYPE_VIDEO;
		} else if (fileBean.getFileType() == FileUtils.FileType.mp3) {
			return TYPE_MUSIC;
		} else if (fileBean.getFileType() == FileUtils.FileType.folder) {
			return TYPE_FOLDER;
		} else if (fileBean.getFileType() == FileUtils.FileType.img) {
			return TYPE_PICTURE;
		} else if (fileBean.getFileType() == FileUtils.FileType.apk) {
			return TYPE_APK;
		} else if (fileBean.getFileType() == FileUtils.FileType.none){
			return TYPE_UNKNOWN;
		} else if (fileBean.getFileType() == FileUtils.FileType.recommend){
			return TY_RECOMMEND;
		} else {
			return TYPE_OTHER;
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the binding methods, which index fileList directly, are
		// only reached when it is non-null.
		return fileList == null ? 0 : fileList.size();
	}

	/**
	 * Holds the row's views; the inflated root must be a FileManagerFocusedBgItem as well as the
	 * DBRelativeLayout cast in onCreateViewHolder, or these casts throw ClassCastException.
	 */
	class FileItemHolder extends RecyclerView.ViewHolder {

		private FileManagerFocusedBgItem focusedBgItem;
		private YggdrasillFontTextView nameText;
		private final View lineView;
		private DBImageView iconView;

		FileItemHolder(View itemView) {
			super(itemView);
			focusedBgItem = (FileManagerFocusedBgItem) itemView;
			focusedBgItem.setFocusedBgMargin(FileManagerFocusedBgHelper.FOCUSED_MARGIN_APK);
			nameText = itemView.findViewById(R.id.file_manager_item_file_name_tv);
			lineView = itemView.findViewById(R.id.file_manager_item_file_line_v);
			iconView = itemView.findViewById(R.id.file_manager_item_file_iv);
		}
	}

	/**
	 * Returns the adapter's own list rather than a copy, so changes made through it reach the
	 * screen only after a notify call.
	 */
	public List<FileBean> getFileList() {
		return fileList;
	}
}
