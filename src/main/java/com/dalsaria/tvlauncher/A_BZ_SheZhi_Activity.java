/*
 * Settings menu with two focusable tiles: one opens the wallpaper screen and the other opens the
 * screensaver screen. onCreate scales the text sizes through Axis and sets the starting focus from
 * the "TAG" extra. onFocusChange draws the focus highlight, and onClick logs an analytics event,
 * starts the target screen and finishes this one. Back returns to SheZhiActivity, and every key
 * press stores the current time under "now_1".
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.ui.shipei.Axis;
import com.umeng.analytics.MobclickAgent;

public class A_BZ_SheZhi_Activity extends Activity implements View.OnFocusChangeListener, View.OnClickListener{

    private DisplayMetrics dm;
    private RelativeLayout rl_bizhi;
    private RelativeLayout rl_pingbao;
    private ImageView iv1;
    private ImageView iv2;
    private TextView tv1;
    private TextView tv2;
    private TextView tv_shezhi;

    SharedPreferences.Editor spE;
    SharedPreferences spG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_bz_shezhi_main);
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG = getSharedPreferences("data", MODE_PRIVATE);
        rl_bizhi = (RelativeLayout) findViewById(R.id.rl_bizhi);
        rl_pingbao = (RelativeLayout) findViewById(R.id.rl_pingbao);
        tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);



        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Axis.init(this);
        // setTextSize(float) takes sp, so the scaled pixel value is divided by scaledDensity. For
        // example, if scaleY(55) returned 110 px and scaledDensity were 2.0, the size would be 55
        // sp.
        tv_shezhi.setTextSize((float) Axis.scaleY(55) / dm.scaledDensity);
        tv1.setTextSize((float) Axis.scaleY(40) / dm.scaledDensity);
        tv2.setTextSize((float) Axis.scaleY(40) / dm.scaledDensity);



        rl_bizhi.setOnFocusChangeListener(this);
        rl_pingbao.setOnFocusChangeListener(this);
        rl_bizhi.setOnClickListener(this);
        rl_pingbao.setOnClickListener(this);

        Intent it = getIntent();
        // Focus follows the screen the user came from: the wallpaper screen's TAG focuses the
        // wallpaper tile and the screensaver screen's TAG focuses the screensaver tile. With no
        // TAG the wallpaper tile is focused, and any other TAG requests no focus.
        if(it.getStringExtra("TAG") != null){
            if(it.getStringExtra("TAG").equals("A_BiZhi_Activity")){
                rl_bizhi.requestFocus();
            }else if(it.getStringExtra("TAG").equals("A_BZ_PingBao_Activity_1")){
                rl_pingbao.requestFocus();
            }
        }else{
            rl_bizhi.requestFocus();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the two tiles register this listener. Background resource 0 removes the highlight
        // when focus leaves.
        if (v == rl_bizhi) {
            if (hasFocus) {
                rl_bizhi.setBackgroundResource(R.drawable.tongyong_focus);
            } else {
                rl_bizhi.setBackgroundResource(0);
            }
        }else if (v == rl_pingbao) {
            if (hasFocus) {
                rl_pingbao.setBackgroundResource(R.drawable.tongyong_focus);
            } else {
                rl_pingbao.setBackgroundResource(0);
            }
        }
    }

    @Override
    public void onClick(View v) {


        // Each branch finishes this activity after starting the next one, so the menu does not
        // stay on the back stack.
        switch (v.getId()) {
            case R.id.rl_bizhi:
                MobclickAgent.onEvent(A_BZ_SheZhi_Activity.this, "but_bizhi");
                Intent it = new Intent(A_BZ_SheZhi_Activity.this, A_BiZhi_Activity.class);
                startActivity(it);
                finish();
                break;
            case R.id.rl_pingbao:
                MobclickAgent.onEvent(A_BZ_SheZhi_Activity.this, "but_pingbao");
                Intent it1 = new Intent(A_BZ_SheZhi_Activity.this, A_BZ_PingBao_Activity_1.class);
                startActivity(it1);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                Intent it=new Intent(A_BZ_SheZhi_Activity.this, SheZhiActivity.class);
                it.putExtra("TAG", "A_BZ_ShezZhi_Activity");
                startActivity(it);
                // Passing 0 for both animations makes the switch back to the main settings screen
                // happen without a transition.
                overridePendingTransition(0,0);
                finish();
                break;
            default:
                break;
        }
        // Runs for every key, as in the other screens, saving the time of the last key press under
        // "now_1".
        SharedPreferences.Editor	spE  = getSharedPreferences("data", MODE_PRIVATE).edit();//存取当前空闲时间
        spE.putLong("now_1",System.currentTimeMillis());
        spE.commit();
        return false;
    }
}
