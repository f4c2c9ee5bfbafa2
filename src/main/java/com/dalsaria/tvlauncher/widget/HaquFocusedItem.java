/*
 * Builds a card in code from a large image and two focusable buttons, enter and close, placed at
 * fixed positions passed to UIFactory. The card handles both buttons' events itself. Focus swaps
 * each button's background between its normal and focused drawable. A click on enter launches
 * through ZenithManager and records an analytics event; a click on close stores a dismissed flag
 * and hides the card. setCdInfo fills the image.
 */
package com.dalsaria.tvlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.SystemUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.zenith.library.application.api.ZenithManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 哈趣的widget
 */
public class HaquFocusedItem extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {

    //哈趣的imageView
    private ImageView haquImagView;
    //哈趣开启按钮
    private TextView openBtn;
    //哈趣关闭按钮
    private TextView cancelBtn;

    public HaquFocusedItem(Context context) {
        super(context);
        initData();

    }

    public HaquFocusedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public HaquFocusedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    private void initData() {
        //设置哈趣大图
        haquImagView = new ImageView(getContext());
        // The image is at 0,0 and sized 298x260. Both buttons sit below it at y 267, and the close
        // button starts 189 units from the left.
        addView(haquImagView, UIFactory.createRelativeLayoutParams(0, 0, 298, 260));


        //设置哈趣的按钮
        openBtn = new TextView(getContext());
        openBtn.setText("点击进入");
        openBtn.setTextColor(Color.WHITE);
        openBtn.setTextSize(Axis.scaleTextSize(26));
        openBtn.setGravity(Gravity.CENTER);
        openBtn.setFocusable(true);
        openBtn.setBackgroundResource(R.drawable.btn_enter_nor);
        addView(openBtn, UIFactory.createRelativeLayoutParams(0, 267, 162, 58));
        cancelBtn = new TextView(getContext());
        cancelBtn.setBackgroundResource(R.drawable.btn_close_nor);
        cancelBtn.setFocusable(true);
        addView(cancelBtn, UIFactory.createRelativeLayoutParams(189, 267, 58, 58));
        openBtn.setOnFocusChangeListener(this);
        cancelBtn.setOnFocusChangeListener(this);
        openBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

    }


    /**
     * 设置哈趣的数据
     *
     * @param cdUrl   图片地址.
     * @param cdTitle 标题.
     */
    public void setCdInfo(String cdUrl, String cdTitle) {
        // Glide loads the image into the view only when the address is not empty; otherwise the
        // image keeps whatever it already shows.
        if (!TextUtil.isEmpty(cdUrl)) {
            Glide.with(getContext()).load(cdUrl).into(haquImagView);
        }
    }

    @Override
    //聚焦回调
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == openBtn) {
            openBtn.setBackgroundResource(hasFocus ? R.drawable.btn_enter_foc : R.drawable.btn_enter_nor);
        } else if (v == cancelBtn) {
            cancelBtn.setBackgroundResource(hasFocus ? R.drawable.btn_close_foc : R.drawable.btn_close_nor);
        }
    }

    @Override
    //点击回调函数
    public void onClick(View v) {
        // This runs first for either button, before the branches.
        SystemUtil.resetKeyTime();
        if (v == openBtn) {
            //启动哈趣
            ZenithManager.launch(getContext());
            MobclickAgent.onEvent(getContext(),"click_haqu");
        } else if (v == cancelBtn) {
            // The flag is written as true under home_top_haqu_cancel before the card is set to
            // GONE. A GONE view is not laid out, and its buttons can no longer take focus.
            SpUtil.putBoolean(SpUtil.SpName.ONLYONE_FILE, "home_top_haqu_cancel", true);
            setVisibility(GONE);
        }
    }

}
