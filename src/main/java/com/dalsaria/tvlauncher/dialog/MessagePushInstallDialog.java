/*
 * Shows a fixed-size prompt with a title, scrolling message and two side-by-side buttons for a
 * message push install. Callers chain the setters to store the texts, click listeners and dismiss
 * listener, then call show(), which applies them to the views. The views are built in onCreate,
 * which runs inside the first super.show(). Either button dismisses the dialog before running the
 * caller's listener.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;

/**
 * 信息推送 弹框
 */
public class MessagePushInstallDialog extends Dialog {
    /**
     * Only the constructor reads this context.
     */
    private Context context;
    private View rootView;
    private TextView tvTitle;
    private String title;
    private TextView tvCancel;
    private View.OnClickListener positiveListner;
    private String positiveText;
    private View.OnClickListener negativeListner;
    private String negativeText;
    private TextView tvConfirm;
    private TextView tvMessage;
    private String message;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Uses the R.style.Dialog theme. Views do not exist until the dialog is first shown.
     */
    public MessagePushInstallDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_messagepush_install);
        if (getWindow() != null) {
            // Sizes the window as 731 by 585 design units, scaled to the screen by Axis.
            getWindow().setLayout(Axis.scale(731), Axis.scale(585));
            rootView = getWindow().getDecorView();
        }
        initView();
        initData();
    }

    private void initData() {

    }

    /**
     * Margins and sizes passed to UIFactory are design units. The cancel button is placed to the
     * right of confirm with their bottoms aligned, and both are 366 by 111.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        UIFactory.setRelativeLayoutMargin(tvTitle, 65, 65, 65, 45, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,new int[]{RelativeLayout.CENTER_HORIZONTAL});
        tvTitle.setTextSize(Axis.scaleTextSize(35));
        tvTitle.setLineSpacing(0f, 1.2f);
        View scrollView = findViewById(R.id.scroll_view);
        UIFactory.setRelativeLayoutMargin( R.id.tv_title, scrollView, 60, 0, 60, 30, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.BELOW});
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setTextSize(Axis.scaleTextSize(32));
        tvMessage.setPadding(Axis.scale(5),0,Axis.scale(5),0);
        tvMessage.setLineSpacing(0f, 1.5f);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setTextSize(Axis.scaleTextSize(32));
        UIFactory.setRelativeLayoutMargin(tvConfirm, 0,0, 0, 0, 366, 111);
        tvConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // A focused button gets its side-specific highlight drawable, and an unfocused
                    // one a transparent background. This makes the focus position visible with a
                    // remote.
                    tvConfirm.setBackgroundResource(R.drawable.message_push_install_left);
                }else {
                    tvConfirm.setBackgroundColor(0);
                }
            }
        });
        // Confirm takes focus first, so pressing OK right away picks the positive action.
        tvConfirm.requestFocus();
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setTextSize(Axis.scaleTextSize(32));
        UIFactory.setRelativeLayoutMargin(R.id.tv_confirm,tvCancel,1, 0, 0, 0, 366, 111, new int[]{RelativeLayout.RIGHT_OF,RelativeLayout.ALIGN_BOTTOM});
        tvCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tvCancel.setBackgroundResource(R.drawable.message_push_install_right);
                }else {
                    tvCancel.setBackgroundColor(0);
                }
            }
        });
    }

    /**
     * Stores the confirm button's listener and label for show() to apply. An empty label keeps the
     * layout's default text.
     */
    public MessagePushInstallDialog setPositionListner(View.OnClickListener positiveListner, String text) {
        this.positiveListner = positiveListner;
        this.positiveText = text;
        return this;
    }

    public MessagePushInstallDialog setNegativeListner(View.OnClickListener negativeListner, String text) {
        this.negativeListner = negativeListner;
        this.negativeText = text;
        return this;
    }

    public MessagePushInstallDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessagePushInstallDialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text. tvTitle is updated
     * in show(), and a null title leaves the layout's text.
     */
    public MessagePushInstallDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs first because on the first show it triggers onCreate. Without it
        // tvConfirm and the other views would still be null below.
        super.show();
        // Set again on every show, so a null listener clears any earlier one.
        super.setOnDismissListener(dismissListener);

        // With no positive listener, confirm gets no click handler from here.
        if (positiveListner != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                tvConfirm.setText(positiveText);
            }
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog is not covered by this one.
                    dismiss();
                    if (positiveListner != null) {
                        positiveListner.onClick(v);
                    }
                }
            });
        }

        if (negativeListner != null) {
            if (!TextUtils.isEmpty(negativeText)) {
                tvCancel.setText(negativeText);
            }
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (negativeListner != null) {
                        negativeListner.onClick(v);
                    }
                }
            });
        } else {
            // Without a negative listener, cancel still closes the dialog, so the user always has
            // a way out.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (message != null) {
            tvMessage.setText(message);
        }

        if (title != null) {
            tvTitle.setText(title);
        }
    }
    
}
