/*
 * A message popup with a title, a scrollable body and one cancel button. Chained setters store the
 * title, message, button text, click listener and dismiss listener, and show() applies them to the
 * views. Thirty milliseconds after showing, focus goes to the cancel button if the message fits
 * its scroll area, or to the scroll area if it does not. dismiss() drops that pending focus task.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;

/**
 * 消息推送弹框
 *
 */
public class MessagePushDialog extends Dialog {
	private TextView tvTitle;
	private TextView tvMessage;
	private TextView tvCancel;
	private View.OnClickListener negativeListner;
	private String negativeText;
	private String message;
	private String title;
	private View rootView;
	private Context context;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * Bound to the looper of the thread that builds the dialog; it runs only the delayed focus
	 * task posted in show().
	 */
	private Handler handler = new Handler();
	private ScrollView scrollView;
	
	public MessagePushDialog(Context context) {
		super(context, R.style.Dialog);
		this.context = context;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_messagepush_text);
        if (getWindow()!= null) {
            // The window size is scaled from 731x585 design units. rootView keeps the decor view
            // from the same window.
            getWindow().setLayout(Axis.scale(731), Axis.scale(585));
            rootView = getWindow().getDecorView();
        }
        initView();
		initData();
    }
	
	private void initData() {

	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		UIFactory.setRelativeLayoutMargin(tvTitle, 65, 65, 65, 55, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		tvTitle.setTextSize(Axis.scaleTextSize(35));
		tvTitle.setLineSpacing(0, 1.2f);
		
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// The scroll view sits below the title with 60-unit side margins and a 142-unit bottom
		// gap.
		UIFactory.setRelativeLayoutMargin(R.id.tv_title, scrollView, 60, 0, 60, 142, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.BELOW});
		scrollView.requestFocus();
		tvMessage = (TextView) findViewById(R.id.tv_message);
		tvMessage.setTextSize(Axis.scaleTextSize(32));
		tvMessage.setPadding(Axis.scale(5), 0, Axis.scale(5), 0);
		tvMessage.setLineSpacing(0, 1.5f);
		
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setTextSize(Axis.scaleTextSize(32));
		UIFactory.setRelativeLayoutMargin(tvCancel, 0, 0, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, 112);
		// The cancel button shows its drawable only while focused and is transparent otherwise.
		tvCancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tvCancel.setBackgroundResource(R.drawable.message_push_text_btn);
				}else{
					tvCancel.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}

	/**
	 * Setters only store values and return this for chaining; show() reads them, so they must be
	 * called before show().
	 */
	public MessagePushDialog setNegativeListner(
            View.OnClickListener onClickListener, String text) {
		this.negativeListner = onClickListener;
		this.negativeText = text;
		return this;
	}

	public MessagePushDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public MessagePushDialog setDismissListener(
			DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	public MessagePushDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	public void show() {
		// super.show() comes first so onCreate has run and the views exist before they are filled
		// in.
		super.show();
		super.setOnDismissListener(dismissListener);
		if (negativeListner != null) {
			// An empty or null text keeps whatever label the layout gives the button.
			if (!TextUtils.isEmpty(negativeText)) {
				tvCancel.setText(negativeText);
			}
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the caller's listener runs, so the listener sees it
					// already dismissed.
					dismiss();
					if (negativeListner != null) {
						negativeListner.onClick(v);
					}
				}
			});
		} else {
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
		// The 30 ms delay gives layout time to measure. For example, a message 300 high in a
		// 400-high scroll view fits, so the cancel button takes focus; a taller message leaves
		// focus on the scroll view so it can be scrolled.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("MessagePushDialog", "tvMessage.getMeasuredHeight():" + tvMessage.getMeasuredHeight());
				Log.d("MessagePushDialog", "scrollView.getMeasuredHeight():" + scrollView.getMeasuredHeight());
				if (tvMessage.getMeasuredHeight() <= scrollView.getMeasuredHeight()) {
					tvCancel.requestFocus();
				}else{
					scrollView.requestFocus();
				}
			}
		}, 30);
	}

	@Override
	public void dismiss() {
		// Removing all callbacks cancels the focus task if the dialog closes within the 30 ms
		// delay.
		super.dismiss(); 
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
