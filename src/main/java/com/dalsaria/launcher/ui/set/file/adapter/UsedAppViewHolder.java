/*
 * Shows one recommended app: an icon loaded from getAppico through the image loader, plus its
 * title. Clicks from touch or from Enter and DPAD center reach the listener inherited from
 * BaseViewHolder with the row's source position. Focus shows the focus frame, darkens the name and
 * shifts icon and name left.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.util.glide.ImageRequest;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.wangjie.seizerecyclerview.SeizePosition;

public class UsedAppViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    private UsedAppAdapter adapter;
    private FitImageView   iconFiv, focusFiv;
    private FitTextView    nameFtv;

    public UsedAppViewHolder(ViewGroup parent, UsedAppAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_app_folder, parent, false));
        this.adapter = adapter;

        focusFiv = itemView.findViewById(R.id.adapter_edit_app_folder_focus_fiv);
        iconFiv = itemView.findViewById(R.id.adapter_edit_app_folder_icon_fiv);
        nameFtv = itemView.findViewById(R.id.adapter_edit_app_folder_name_ftv);
    }

    @Override
    public void bind(BaseViewHolder holder, SeizePosition seizePosition) {
        // Listeners are attached on every bind rather than in the constructor; each call replaces
        // the previous ones on the item view.
        itemView.setOnFocusChangeListener(this);
        itemView.setOnKeyListener(new OnKeyListenerWrapper(this));
        itemView.setOnTouchListener(touchListener);

        // The item is read at the bind argument's source position, while clicks report
        // getSeizePosition().
        UpLoadUsedApp item = adapter.getList().get(seizePosition.getSourcePosition());
        ImageLoaderManager.getInstance().load(ImageRequest.newBuilder().setModel(item.getAppico()).setImageView(iconFiv).build(itemView.getContext()));
        nameFtv.setText(item.getApptitle());
    }
    /**
     * Same once-per-press rule as the file rows: PRESSED clears it, and the first release-type
     * event sets it and unstyles.
     */
    private boolean         touchHandled   = false;
    private BeautyTouchListener touchListener  = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchLisener() {
        @Override
        public void onBeautyTouch(View v, int action) {
            switch (action) {
                // CLICK reports a click at getSeizePosition().getSourcePosition(), then unstyles the row.
                case BeautyTouchListener.CLICK:
                    if (listener != null) {
                        listener.onItemClick(v, getSeizePosition()
                                                                       .getSourcePosition());
                    }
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
    public void onFocusChange(View v, boolean hasFocus) {
        focusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        nameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        // Example: focused gives an icon margin of 50 and a name margin of 130, unfocused gives 80
        // and 160, so both shift left by 30 on focus.
        iconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
        nameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the first key-down, with repeat count 0, reports a click, so holding Enter fires
        // once. startTracking lets the framework track the press for long-press handling, and
        // repeats are still consumed by returning true.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        event.startTracking();
                        if (event.getRepeatCount() == 0 && listener != null) {
                            listener.onItemClick(v, getSeizePosition()
                                                                           .getSourcePosition());
                        }
                        return true;
                }
                break;
        }
        return false;
    }

}
