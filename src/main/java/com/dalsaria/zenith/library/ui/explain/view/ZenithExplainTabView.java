/*
 * A four-button tab bar for the explain screen that styles each button on focus and click and
 * forwards each selection to an ExplainTabSelectedInterface. The right button also collects a
 * hidden input sequence: clicks add C, and arrow key downs seen by its key listener add U, D, L or
 * R. If the buffer equals eight R or eight C within five seconds of lastKeyTime, the debug panel
 * activity starts and the buffer is cleared. The buffer is emptied when the right button loses
 * focus, so the sequence has to be entered within a single stay of focus.
 */
package com.dalsaria.zenith.library.ui.explain.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.palaemon.axis.Axis;
import com.dalsaria.palaemon.interfaces.PalaemonKeyListener;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.control.util.ShapeUtil;
import com.dalsaria.zenith.library.control.listener.KeyListener;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.ui.debugpanel.ZenithDebugPanelActivity;

public class ZenithExplainTabView extends XZenithRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, PalaemonKeyListener, KeyListener {
    public ExplainTabSelectedInterface getExplainTabSelectedInterface() {
        return tabSelectedInterface;
    }

    public void setExplainTabSelectedInterface(ExplainTabSelectedInterface tabSelectedInterface) {
        this.tabSelectedInterface = tabSelectedInterface;
    }

    private XZenithButton playBtn;
    private XZenithButton leftBtn;
    private XZenithButton rightBtn;
    private XZenithButton centerBtn;
    private ExplainTabSelectedInterface tabSelectedInterface;
    /**
     * Letter buffer for the hidden sequence. It is created in initLayout before any listener can
     * fire and is only ever compared as a whole string.
     */
    private StringBuffer keySequence;
    /**
     * Start of the five-second window, set when the right button gains focus or when a click finds
     * the buffer empty.
     */
    private long lastKeyTime;

    private XZenithRelativeLayout mainLayout;

    public ZenithExplainTabView(Context context) {
        super(context);
        initLayout();
    }

    public ZenithExplainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ZenithExplainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        keySequence = new StringBuffer();
        View.inflate(getContext(), R.layout.zenith_view_explain_tab, this);
        mainLayout = findViewById(R.id.zenith_view_explain_tab_main_rl);
        // The main layout gets a rounded translucent background built from a scaled 50, with the
        // same color resource passed three times.
        ResourceUtil.setBackground(mainLayout,
                ShapeUtil.createRoundBackground(Axis.scale(50),
                        R.color.translucent_white_70,
                        R.color.translucent_white_70,
                        R.color.translucent_white_70));

        playBtn = findViewById(R.id.view_zenith_explain_tab_btn_play);
        ViewCompat.setBackground(playBtn, ShapeUtil.createButtonBackground(Axis.scale(50)));
        leftBtn = findViewById(R.id.view_zenith_explain_tab_btn_left);
        ViewCompat.setBackground(leftBtn, ShapeUtil.createButtonBackground(Axis.scale(50)));
        centerBtn = findViewById(R.id.view_zenith_explain_tab_btn_center);
        ViewCompat.setBackground(centerBtn, ShapeUtil.createButtonBackground(Axis.scale(50)));
        rightBtn = findViewById(R.id.view_zenith_explain_tab_btn_right);
        ViewCompat.setBackground(rightBtn, ShapeUtil.createButtonBackground(Axis.scale(50)));
        playBtn.setOnFocusChangeListener(this);
        leftBtn.setOnFocusChangeListener(this);
        centerBtn.setOnFocusChangeListener(this);
        rightBtn.setOnFocusChangeListener(this);
        playBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        centerBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        // Only the right button gets the key listener, so arrow keys feed the sequence only while
        // it receives them.
        rightBtn.setZenithKeyListener(this);

        // Pressing down from play moves focus to a view found by id outside this layout. The other
        // three buttons point down to themselves, so down keeps focus where it is.
        playBtn.setFocusDownId(R.id.zenith_view_half_screen_video_control_btn);

        leftBtn.setFocusDownView(leftBtn);
        centerBtn.setFocusDownView(centerBtn);
        rightBtn.setFocusDownView(rightBtn);
    }

    private boolean hasButtonFocus() {
        return playBtn.isFocused() || leftBtn.isFocused() || centerBtn.isFocused() || rightBtn.isFocused();
    }

    /**
     * Call this after the listener is set, because the focus change it triggers runs onFocusChange
     * and, through it, onPlayTab.
     */
    public void initView() {
        playBtn.requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // buttonFocused is read during the callback, so for the play button it tells whether focus
        // moved to a sibling. If so, play gets the empty style; if focus left the bar entirely,
        // play gets the unfocused purple style.
        int id = v.getId();
        boolean buttonFocused = hasButtonFocus();
        if (id == R.id.view_zenith_explain_tab_btn_play) {
            playBtn.setTextColor(Color.parseColor(hasFocus ? "#ffffff" : buttonFocused ? "#ccffffff" : "#967DC8"));
            playBtn.setBackgroundResource(hasFocus ? R.drawable.shape_bg_rank_tab_focused : buttonFocused ? R.drawable.shape_bg_rank_tab_empty : R.drawable.shape_bg_rank_tab_unfocused);
            // The play tab is selected only when it gains focus, while the other three forward on
            // both gaining and losing focus.
            if (null != tabSelectedInterface && hasFocus)
                tabSelectedInterface.onPlayTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_left) {
            leftBtn.setTextColor(Color.parseColor(hasFocus ? "#ffffff" : "#ccffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onLeftTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_center) {
            centerBtn.setTextColor(Color.parseColor(hasFocus ? "#ffffff" : "#ccffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onCenterTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_right) {
            // Leaving the right button discards any partial sequence, and arriving on it starts
            // the time window.
            if (!hasFocus) {
                keySequence.delete(0, keySequence.length());// 重置按键计数
            } else {
                lastKeyTime = System.currentTimeMillis();
            }
            rightBtn.setTextColor(Color.parseColor(hasFocus ? "#ffffff" : "#ccffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onRightTab();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_zenith_explain_tab_btn_play) {
            playBtn.setTextColor(Color.parseColor("#ffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onPlayTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_left) {
            leftBtn.setTextColor(Color.parseColor("#ffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onLeftTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_center) {
            centerBtn.setTextColor(Color.parseColor("#ffffff"));
            if (null != tabSelectedInterface)
                tabSelectedInterface.onCenterTab();
        } else if (id == R.id.view_zenith_explain_tab_btn_right) {
            rightBtn.setTextColor(Color.parseColor("#ffffff"));
            // A click on an empty buffer restarts the window, so the first of eight clicks sets
            // the start of the five seconds.
            if ("".equals(keySequence.toString())) {
                lastKeyTime = System.currentTimeMillis();
            }
            keySequence.append("C");
            checkSecretSequence();
            if (null != tabSelectedInterface)
                tabSelectedInterface.onRightTab();
        }
    }

    /**
     * Only ACTION_DOWN arrow keys are recorded, one letter each. Other keys and key-ups add
     * nothing but still run the check, and false is returned for every event.
     */
    @Override
    public boolean onKeyAction(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    keySequence.append("U");
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    keySequence.append("D");
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    keySequence.append("L");
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    keySequence.append("R");
                    break;
                default:
                    break;
            }
        }
        checkSecretSequence();// 检测秘钥是否输入成功
        return false;
    }

    /**
     * Example: the right button gains focus at t = 0 and eight right-arrow downs arrive by t = 4
     * s, giving "RRRRRRRR" and starting the panel. A stray "U" at the start gives "URRRRRRRR",
     * which never matches until focus leaves and the buffer is cleared. Past five seconds the
     * check returns early without clearing.
     */
    private void checkSecretSequence() {
        if (System.currentTimeMillis() - lastKeyTime > 5 * 1000) return;
        if (keySequence.toString().equals("RRRRRRRR") || keySequence.toString().equals("CCCCCCCC")) {
            getContext().startActivity(new Intent(getContext(), ZenithDebugPanelActivity.class));
            keySequence.delete(0, keySequence.length());
        }
    }

    /**
     * Callbacks named after the four buttons; each one may run on focus changes and on clicks
     * alike.
     */
    public interface ExplainTabSelectedInterface {
        void onPlayTab();

        void onLeftTab();

        void onRightTab();

        void onCenterTab();
    }
}
