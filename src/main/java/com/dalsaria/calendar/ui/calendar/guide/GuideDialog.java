package com.dalsaria.calendar.ui.calendar.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.ui.base.BaseDialog;

/**
 * First-run help over the calendar: how to move through it; any key closes it.
 */
public class GuideDialog extends BaseDialog {

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_dialog_guide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismiss();
        return true;
    }
}
