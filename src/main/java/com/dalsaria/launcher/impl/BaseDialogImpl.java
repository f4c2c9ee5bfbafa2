package com.dalsaria.launcher.impl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.xfunc.func.XFunc0;

/**
 * A question to the user with a title, a text, and confirm / cancel buttons; either button
 * closes it.
 */
public class BaseDialogImpl extends Dialog {

    private BaseDialogImpl(Context context, final Builder builder) {
        super(context);
        setContentView(R.layout.dialog_base_impl);
        TextView title = findViewById(R.id.dialog_base_impl_title);
        TextView content = findViewById(R.id.dialog_base_impl_content);
        title.setText(builder.title);
        content.setText(builder.content);
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        content.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        findViewById(R.id.dialog_base_impl_confirm).setOnClickListener(v -> close(builder.onConfirm));
        findViewById(R.id.dialog_base_impl_cancel).setOnClickListener(v -> close(builder.onCancel));
    }

    private void close(XFunc0 action) {
        dismiss();
        if (action != null) {
            action.call();
        }
    }

    public static class Builder {
        private String title;
        private String content;
        private XFunc0 onConfirm;
        private XFunc0 onCancel;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOnConfirm(XFunc0 onConfirm) {
            this.onConfirm = onConfirm;
            return this;
        }

        public Builder setOnCancel(XFunc0 onCancel) {
            this.onCancel = onCancel;
            return this;
        }

        public BaseDialogImpl build(Context context) {
            return new BaseDialogImpl(context, this);
        }
    }
}
