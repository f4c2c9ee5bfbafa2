package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.yggdrasill.filemanager.R;

/**
 * A screen's title and, beside it, a count ("共12个文件").
 */
public class FileManagerTitleView extends LinearLayout {
    private final TextView title;
    private final TextView num;

    public FileManagerTitleView(Context context) {
        this(context, null);
    }

    public FileManagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.file_manager_view_title, this, true);
        title = (TextView) findViewById(R.id.file_manager_view_title_tv);
        num = (TextView) findViewById(R.id.file_manager_view_title_num_tv);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setNum(String text) {
        num.setText(text);
    }
}
