/*
 * Draws a circular download button from a white oval, a status text and a ProgressBarView ring,
 * all placed with one layout params object. Each instance registers itself with CallbackRegistry
 * when it is built, and onStatus then sets the text and the ring's value. The three view fields
 * are static, so every instance reads and writes the views of the most recently built one. release
 * clears those fields and unregisters this instance.
 */
package app.ui.appcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callback2.CallbackRegistry;
import app.callback2.ProgressCallback;
import app.util.ScreenAdapter;

public class DownloadProgressOverlay extends FrameLayout implements ProgressCallback{
    public static TextView statusText;
    public static ProgressBarView progressRing;
    public static View ringBackground;

    public DownloadProgressOverlay(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DownloadProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // 返回当前的点击状态文本视图
    public TextView getClickTv() {
        return statusText;
    }

    private void initViews() {
        // 设置下载进度环视图的边距
        FrameLayout.LayoutParams ringLayoutParams = new FrameLayout.LayoutParams(
                ScreenAdapter.getInstance().scaleWidth(156),
                ScreenAdapter.getInstance().scaleHeight(156)
        );
        // The same params object is reused by all three children, so a change to it moves all
        // three together.
        ringLayoutParams.setMargins(ScreenAdapter.getInstance().scaleWidth(12), ScreenAdapter.getInstance().scaleHeight(12), 0, 0);

        // 创建并设置背景框架视图
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.WHITE);
        ringBackground = new View(getContext());
        ringBackground.setLayoutParams(ringLayoutParams);
        ringBackground.setBackgroundDrawable(background);
        this.addView(ringBackground);

        // 初始化并配置状态文本视图
        statusText = new TextView(getContext());
        statusText.setText("立即观看\n高清影视");
        statusText.setLayoutParams(ringLayoutParams);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(ScreenAdapter.getInstance().toDp(28));
        this.addView(statusText);

        // 初始化并配置进度环视图
        progressRing = new ProgressBarView(getContext());
        // Flipping the ring about its X axis turns ProgressBarView's top-down clip into a fill
        // that rises from the bottom.
        progressRing.setRotationX(180.0F); // 旋转环视图
        progressRing.setLayoutParams(ringLayoutParams);
        // setMax must come before setCurrent because setCurrent clamps to the max; with the
        // default max of 0, any value would be stored as 0.
        progressRing.setMax(100);
        progressRing.setCurrent(0);
        this.addView(progressRing);

        // 注册当前视图为进度回调处理器
        CallbackRegistry.getInstance().register(this);
    }

    // 更新下载进度和文本显示
    @Override
    public void onStatus(String text, int progress) {
        Log.d("downloadmsg", "notifyTextView: " + text);
        // The guard makes callbacks that arrive after release, or before any instance is built, do
        // nothing.
        if (statusText == null || progressRing == null) {
            return;
        }
        statusText.setText(text);
        progressRing.setCurrent(progress);
        this.invalidate(); // 请求视图重绘
    }

    // 释放资源
    public void release() {
        if (statusText != null) {
            // Only the static references are cleared; the views themselves stay attached to this
            // layout.
            statusText = null;
        }
        if (ringBackground != null) {
            ringBackground = null;
        }
        if (progressRing != null) {
            progressRing = null;
        }

        // Stops onStatus delivery. onStatus skips updates while the fields are null.
        CallbackRegistry.getInstance().unregister(this);
    }
}
