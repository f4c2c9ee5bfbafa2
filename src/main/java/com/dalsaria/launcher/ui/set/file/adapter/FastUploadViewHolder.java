/*
 * Renders one uploaded-file row with a type icon, name, size and upload time, plus open and delete
 * buttons that react to focus, remote keys and touch. Binding reads the item from the filtering
 * adapter's list and stores it in fileInfo, which later clicks pass to the ActionListener. Focus,
 * key and touch input all end in the same onClick and onFocusChange, so both buttons behave alike
 * however they are operated. Pressing up on the first row posts a SiteEditFocusEvent instead of
 * moving focus.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.FileFormatter;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class FastUploadViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * The item last bound to this holder; onClick passes it on, so a click before the first bind
     * would pass null.
     */
    FastUploadFileInfo fileInfo;
    private FitImageView    iconFiv;
    private FitTextView     titleFtv;
    private FitTextView     timeFtv;
    private FitTextView     sizeFtv;
    private FitTextView     openFtv;
    private FitTextView     deleteFtv;
    private FilteringAdapter<FastUploadFileInfo> adapter;
    /**
     * Kept across binds: a type outside 1 to 10 leaves the value chosen for this holder's previous
     * item, starting from the generic icon.
     */
    private int             iconId = R.drawable.file_type_normal;
    private ActionListener actionListener;
    /**
     * Shared by both buttons. PRESSED clears it, and the first of CLICK, RELEASED, LEFT or
     * CANCELLED sets it, so the unstyle step runs once per press.
     */
    private boolean         touchHandled   = false;
    public FastUploadViewHolder(ViewGroup parent, FilteringAdapter<FastUploadFileInfo> adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_file_fast, parent, false));
        this.adapter = adapter;
        iconFiv = itemView.findViewById(R.id.adapter_file_fast_info_fiv);
        titleFtv = itemView.findViewById(R.id.adapter_file_fast_info_title_ftv);
        timeFtv = itemView.findViewById(R.id.adapter_file_fast_info_time_ftv);
        sizeFtv = itemView.findViewById(R.id.adapter_file_fast_info_size_ftv);
        openFtv = itemView.findViewById(R.id.adapter_file_fast_open_ftv);
        deleteFtv = itemView.findViewById(R.id.adapter_file_fast_delete_ftv);

        openFtv.setOnFocusChangeListener(this);
        openFtv.setOnKeyListener(new OnKeyListenerWrapper(this));
        // touchListener is set by a field initializer, which Java runs before this constructor
        // body even though it is declared below, so it is already non-null here.
        openFtv.setOnTouchListener(touchListener);

        deleteFtv.setOnFocusChangeListener(this);
        deleteFtv.setOnKeyListener(new OnKeyListenerWrapper(this));
        deleteFtv.setOnTouchListener(touchListener);
    }

    /**
     * Until this is called, onClick does nothing.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    /**
     * Touch code CLICK clicks and then unstyles the button. RELEASED, LEFT and CANCELLED only unstyle
     * it. PRESSED applies the focused style.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View v, int action) {
            switch (action) {
                case BeautyTouchListener.CLICK:
                    onClick(v);
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.RELEASED:
                case BeautyTouchListener.LEFT:
                case BeautyTouchListener.CANCELLED:
                    if (!touchHandled) {
                        touchHandled = true;
                        onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.PRESSED:
                    touchHandled = false;
                    onFocusChange(v, true);
                    break;
            }
        }
    });
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        // The item comes from the adapter's list at getSeizePosition().getSourcePosition(), not from the
        // seizePosition argument.
        fileInfo = adapter.getList().get(getSeizePosition().getSourcePosition());
        titleFtv.setText(fileInfo.getName());
        sizeFtv.setText("\u5927\u5c0f\uff1a" + fileInfo.getSize());
        timeFtv.setText("\u4e0a\u4f20\u65f6\u95f4\uff1a" + FileFormatter.getInstance().formatDate(fileInfo.getTime()));
        // Clearing both first stops a recycled holder from keeping the previous row's bitmap or
        // background while the new icon or thumbnail is applied.
        iconFiv.setBackgroundResource(0);
        iconFiv.setImageBitmap(null);
        
        // file types: 1 apk, 2 image, 3 video, 4 audio, 5 other, 6 doc, 7 xls, 8 ppt, 9 pdf, 10 txt
        switch (fileInfo.getfType()) {
            case 10:
                iconId = R.drawable.file_type_txt;
                break;
            case 9:
                iconId = R.drawable.documents_icon_pdf;
                break;
            case 6:
                iconId = R.drawable.documents_icon_doc;
                break;
            case 8:
                iconId = R.drawable.documents_icon_ppt;
                break;
            case 7:
                iconId = R.drawable.documents_icon_xls;
                break;
            case 4:
                iconId = R.drawable.file_type_mp3;
                break;
            case 1:
                iconId = R.drawable.file_type_apk;
                break;
            case 2:
                iconId = R.drawable.file_type_normal;
                break;
            case 3:
                iconId = R.drawable.file_type_video;
                break;
            case 5:
                iconId = R.drawable.file_type_normal;
                break;

            default:
                break;
        }

        // Images load a thumbnail from the file path, with the type icon as placeholder. Every
        // other type shows its icon as the background.
        if (fileInfo.getfType() == 2) {
            ImageLoaderManager.getInstance().load(ImageRequest.newBuilder()
                    .setModel(fileInfo.getFilePath())
                    .setPlaceholderResId(iconId)
                    .setImageView(iconFiv)
                    .build(iconFiv.getContext()));
        } else {
            iconFiv.setBackgroundResource(iconId);
        }
    }

    /**
     * Any view other than openFtv counts as delete, which holds because only the two buttons get
     * these listeners.
     */
    private void onClick(View view) {
        if (actionListener != null) {
            if (view == openFtv) {
                actionListener.onOpen(view, fileInfo);
            } else {
                actionListener.onDelete(view, fileInfo);
            }
        }
    }

    /**
     * Example: the focused button gets bg_foc with dark text 0xFF333333, and the unfocused one
     * gets bg_nor with light text 0xFFF1F1F1. Touch calls this too, so a pressed button takes the
     * focused style without real focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == openFtv) {
            openFtv.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
            openFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        } else {
            deleteFtv.setBackgroundResource(hasFocus ? R.drawable.bg_foc : R.drawable.bg_nor);
            deleteFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumed on key-down at source position 0 only, so the default upward focus move does
        // not happen from the first row.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && getSeizePosition()
                                                                                                        .getSourcePosition() == 0) {
            RxBus.get().post(new SiteEditFocusEvent(1));
            return true;
        }

        // Enter and DPAD center call onClick on every key-down, auto-repeats included. Other keys
        // return false and keep the default navigation.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    onClick(v);
                    return true;
            }
        }
        return false;
    }

    public interface ActionListener {

        void onOpen(View view, FastUploadFileInfo info);

        void onDelete(View view, FastUploadFileInfo info);
    }
}
