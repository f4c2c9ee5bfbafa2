/*
 * Asks for a new name in a text field whose hint shows the current name, and on the confirm click
 * passes the result to the listener and closes.
 */
package com.dalsaria.tvlauncher.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.calendar.control.view.XTextView;

public class RenameDialog extends BaseDialog implements
        View.OnClickListener {

    private EditText mRenameEt;
    private XTextView mSureTv;

    public void setListener(OnRenameDialogListener listener) {
        mListener = listener;
    }

    private OnRenameDialogListener mListener;
    private String mName;

    /**
     * name is kept for the hint and as the fallback result when the field is left blank.
     */
    public RenameDialog(@NonNull Context context, String name) {
        super(context);
        mName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);
        initView();
    }

    private void initView() {
        // Views are looked up after setContentView inflates dialog_rename into the base dialog's
        // root.
        mRenameEt = findViewById(R.id.dialog_rename_app_name);
        mRenameEt.setHint(mName);
        mSureTv = findViewById(R.id.dialog_rename_sure_xtv);
        mSureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_rename_sure_xtv:
                String name = mRenameEt.getText().toString().trim();
                if (mListener != null) {
                    // Blank or whitespace-only input, trimmed to empty, reports the original name
                    // unchanged.
                    if (name.isEmpty()) {
                        mListener.onRenameEvent(mName);
                    } else {
                        mListener.onRenameEvent(name);
                    }
                }
                // Dismisses after every confirm click, whether or not a listener is set.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnRenameDialogListener {
        void onRenameEvent(String s);
    }

}
