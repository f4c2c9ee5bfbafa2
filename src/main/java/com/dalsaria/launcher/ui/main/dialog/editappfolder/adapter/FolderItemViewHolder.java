/*
 * Draws one move-to-folder row from the FolderInfo at the row's source position in the shared
 * list. A non-null folder id gets "move to" text, and a null id shows the name as it is. A row
 * with a null id whose name equals the delete_folder string gets red colors and white text. Focus
 * scaling, click reporting and the first-row up-arrow handoff through RxBus work as in the
 * create-folder row.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.util.ViewScaleUtils;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * 选择移动文件夹弹窗
 */

public class FolderItemViewHolder  extends BaseViewHolder implements View.OnKeyListener {
    /**
     * 点击事件监听
     */
    private FolderItemClickListener clickListener;
    private FitSuperButton editButton;
    private FilteringAdapter<FolderInfo> adapter;

    public FolderItemViewHolder(ViewGroup parent, FilteringAdapter<FolderInfo> adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_edit_app_folder, parent, false));
        this.adapter = adapter;
        editButton = itemView.findViewById(R.id.bt_folder_edit_item);
    }

    public void setClickListener(FolderItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder recyclerViewHolder, SeizePosition seizePosition) {
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        editButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focused row scales to 1.09, and an unfocused row returns to 1.
                ViewScaleUtils.scale(itemView, hasFocus ? 1.09F : 1F);
            }
        });
        editButton.setOnKeyListener(new OnKeyListenerWrapper(this));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Position and FolderInfo are looked up at click time, so they match the row
                    // the holder shows now.
                    clickListener.onItemClick(v, getSeizePosition().getSourcePosition(), adapter.getList().get(getSeizePosition().getSourcePosition()));
                }
            }
        });
        //        设置颜色
        editButton.setFocusBackgroundColor(context.getResources().getColor(R.color.a90_white));
        // Default colors are set on every bind. A reused holder that last showed the red delete
        // row would otherwise keep the red colors on a normal folder row.
        editButton.setNormalBackgroundColor(context.getResources().getColor(R.color.a40_white));
        editButton.setPressBackgroundColor(context.getResources().getColor(R.color.a90_white));
        editButton.setTextColor(context.getResources().getColorStateList(R.color.selector_app_menu_item_text_color));
        FolderInfo folderInfo = adapter.getList().get(getSeizePosition().getSourcePosition());
        String folderName = folderInfo.getFolderName();
        Integer folderId = folderInfo.getFolderId();
        // Example: a FolderInfo with id 5 and name "Games" shows the move_to_folder_format text.
        // One with a null id shows only its name.
        if (folderId != null) {
            editButton.setText(context.getString(R.string.move_to_folder_format, folderName));
        } else {
            editButton.setText(folderName);
        }
        // A null name skips the delete check, so equals is never called on null.
        if (folderName != null) {
            String deleteFolder = context.getString(R.string.delete_folder);
            // The delete entry needs both conditions. A real folder that happens to be named like
            // the delete string still has an id and keeps the default colors.
            if (folderId == null && folderName.equals(deleteFolder)) {
                //删除文件夹位置的背景
                editButton.setFocusBackgroundColor(0xE6F7262C);
                editButton.setNormalBackgroundColor(0x66F7262C);
                editButton.setPressBackgroundColor(0xE6F7262C);
                // Text becomes a single white color, replacing the selector state list set above.
                editButton.setTextColor(context.getResources().getColor(R.color.white));
                editButton.refreshBackground();
            }
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; other actions return false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        //上方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // On the first row, up is consumed and focus handling passes to SiteEditFocusEvent
            // subscribers. On any other row it returns false.
            if (getSeizePosition().getSourcePosition() == 0) {
                RxBus.getInstance().post(new SiteEditFocusEvent());
                return true;
            }
        }
        return false;
    }

    public interface FolderItemClickListener {
        void onItemClick(View v, int position, FolderInfo folderInfo);
    }
}
