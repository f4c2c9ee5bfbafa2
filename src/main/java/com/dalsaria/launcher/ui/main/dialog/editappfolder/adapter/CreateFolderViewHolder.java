/*
 * Draws one create-folder row. The button text is formatted from the FolderInfo at the row's
 * source position in the shared FilteringAdapter list. Focus scales the whole row, and a click
 * reports the position and that FolderInfo to the listener. On the first row, an up-arrow press is
 * consumed and a SiteEditFocusEvent is posted on RxBus instead. The list is indexed by the source
 * position at bind and at click time, so that index must still exist in the list then.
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
 * 创建文件夹弹窗
 */

public class CreateFolderViewHolder extends BaseViewHolder implements View.OnKeyListener {
    /**
     * 点击事件监听
     */
    private CreateFolderClickListener clickListener;
    private FitSuperButton editButton;
    private FilteringAdapter<FolderInfo> adapter;

    public CreateFolderViewHolder(ViewGroup parent, FilteringAdapter<FolderInfo> adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_edit_app_folder, parent, false));
        this.adapter = adapter;
        editButton = itemView.findViewById(R.id.bt_folder_edit_item);
    }

    public void setClickListener(CreateFolderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder recyclerViewHolder, SeizePosition seizePosition) {
        // Without a context the row is left unbound, because the formatted text needs it.
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        editButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A focused row grows to 1.09 times its size, and losing focus sets the scale back
                // to 1.
                ViewScaleUtils.scale(itemView, hasFocus ? 1.09F : 1F);
            }
        });
        // Key events reach this holder's onKey through OnKeyListenerWrapper.
        editButton.setOnKeyListener(new OnKeyListenerWrapper(this));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position and FolderInfo are read when the click happens, not captured at
                    // bind. The callback therefore gets whatever row the holder shows at that
                    // moment.
                    clickListener.onItemClick(v, getSeizePosition().getSourcePosition(), adapter.getList().get(getSeizePosition().getSourcePosition()));
                }
            }
        });
        String folderName = adapter.getList().get(getSeizePosition().getSourcePosition()).getFolderName();
        editButton.setText(context.getString(R.string.create_folder_format, folderName));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled; key-up and other actions return false and pass on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        //上方向键
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Example: up on source position 0 is consumed and the event tells subscribers to move
            // focus out of the list. On position 3 it returns false, so normal focus search moves
            // up one row.
            if (getSeizePosition().getSourcePosition() == 0) {
                RxBus.getInstance().post(new SiteEditFocusEvent());
                return true;
            }
        }
        return false;
    }

    public interface CreateFolderClickListener {
        void onItemClick(View v, int position, FolderInfo folderInfo);
    }
}
