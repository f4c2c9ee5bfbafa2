/*
 * A rounded, focusable half-screen video view on top of HqVideoView. init binds the controls from
 * the half-screen layout and registers this view as their click, focus, touch and seek-bar
 * listener. Playback progress comes from the base class through updateControllerUi into the seek
 * bar and time text, and the highest position reached is reported to a PlayVideoViewListener.
 * Button clicks, seek-bar drags and horizontal swipes change the bar's progress, which is in
 * milliseconds (it is divided by 1000 for display), and then the player position. The callbacks
 * use the views bound in init, so init must have run first.
 */
package com.dalsaria.zenith.library.ui.base.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;

import com.dalsaria.hqplayer.controller.HqVideoView;
import com.dalsaria.zenith.library.R;
import com.dalsaria.zenith.library.control.view.XZenithButton;
import com.dalsaria.zenith.library.control.view.XZenithRelativeLayout;
import com.dalsaria.zenith.library.control.view.XZenithSeekBar;
import com.dalsaria.zenith.library.control.view.XZenithTextView;
import com.dalsaria.zenith.library.control.view.XZenithView;
import com.dalsaria.zenith.library.util.DateUtil;
import com.dalsaria.zenith.library.util.ResourceUtil;
import com.dalsaria.zenith.library.util.ShapeDrawableUtil;

import java.io.IOException;

/**
 * @desc 视频交互
 */

public class ZenithPlayVideoView extends HqVideoView implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = ZenithPlayVideoView.class.getSimpleName();

    /**
     * Optional receiver of position and state callbacks; every call site checks it for null first.
     */
    private PlayVideoViewListener listener;

    /**
     * Set on the canvas in dispatchDraw so the rounded clip edge and bitmaps are drawn
     * anti-aliased and filtered.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private XZenithView backgroundView;

    /**
     * Lazily built and shared by init and onFocusChange; whichever runs first creates it.
     */
    private ShapeDrawable normalBackground;
    private ShapeDrawable focusedBackground;

    private XZenithRelativeLayout controlRoot;

    private XZenithView controlView;
    private XZenithButton controlButton;
    private XZenithSeekBar progressBar;
    private XZenithTextView timeText;

    /**
     * Highest position seen so far. It only grows, so seeking backwards never lowers the value
     * reported to the listener.
     */
    private long maxPlayedPosition = 0;

    /**
     * Reused on every draw to avoid allocating; it is resized to the view bounds each time.
     */
    private RectF clipRect;

    public ZenithPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        super.init();

        controlRoot = findViewById(R.id.zenith_view_half_screen_video_control_root);
        controlView = findViewById(R.id.zenith_fragment_explain_play_tab_control_view);
        controlButton = findViewById(R.id.zenith_view_half_screen_video_control_btn);
        progressBar = findViewById(R.id.zenith_view_half_screen_video_control_progress_bar);
        timeText = findViewById(R.id.zenith_view_half_screen_video_control_time_tv);
        backgroundView = findViewById(R.id.zenith_view_half_screen_video_bg);
        if (normalBackground == null) {
            normalBackground = ShapeDrawableUtil.createShape(0x80ffffff, ResourceUtil.scale(10), ResourceUtil.scaleFloat(13.0F));
        }
        ResourceUtil.setBackground(backgroundView, normalBackground);

        setOnFocusChangeListener(this);

        controlView.setOnFocusChangeListener(this);
        controlButton.setOnFocusChangeListener(this);
        progressBar.setOnFocusChangeListener(this);

        controlButton.setOnClickListener(this);
        progressBar.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(this);

        // Pressing up from the bar or the button moves focus to the play-tab button. Pressing
        // right from the bar points back at the bar itself, so focus stays there.
        progressBar.setFocusUpId(R.id.view_zenith_explain_tab_btn_play);
        progressBar.setNextFocusRightId(R.id.zenith_view_half_screen_video_control_progress_bar);

        controlButton.setFocusUpId(R.id.view_zenith_explain_tab_btn_play);

        // Horizontal swipes on the whole view are turned into seeks by onTouch.
        this.setOnTouchListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (clipRect == null) {
            clipRect = new RectF();
        }
        clipRect.left = 0;
        clipRect.right = getWidth();
        clipRect.top = 0;
        clipRect.bottom = getHeight();
        Path mPath = new Path();
        canvas.setDrawFilter(drawFilter);
        mPath.addRoundRect(clipRect, ResourceUtil.scaleFloat(13.0F), ResourceUtil.scaleFloat(13.0F), Path.Direction.CCW);
        canvas.clipPath(mPath, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
    }

    @Override
    protected int setFullLayout() {
        return 0;
    }

    @Override
    protected int setHalfLayout() {
        return R.layout.zenith_view_half_screen_video;
    }

    @Override
    protected void changeUiToHalfScreenPlayClear() {

    }

    @Override
    protected void changeUiToFullscreenPlayClear() {

    }

    @Override
    protected void changeUiToHalfScreenPlayShow() {

    }

    @Override
    protected void changeUiToFullscreenPlayShow() {

    }

    @Override
    protected void changeUiToHalfScreenPrepare() {

    }

    @Override
    protected void changeUiToFullscreenPrepare() {

    }

    @Override
    protected void changeUiToHalfScreenSeekClear() {

    }

    @Override
    protected void changeUiToFullscreenSeekClear() {

    }

    @Override
    protected void changeUiToHalfScreenSeekShow() {

    }

    @Override
    protected void changeUiToFullscreenSeekShow() {

    }

    @Override
    protected void changeUiToHalfScreenPause() {

    }

    @Override
    protected void changeUiToFullscreenPause() {

    }

    @Override
    protected void updateControllerUi(int state) {
        if (hqPlayer != null && listener != null) {
            maxPlayedPosition = Math.max(maxPlayedPosition, hqPlayer.getCurrentPosition());
            listener.onPositionUpdate(maxPlayedPosition);
        }

        int duration = (int) getDuration();
        int currentPosition = (int) getCurrentPosition();

        if (progressBar != null) {
            // setMax is called only when the duration has changed.
            if (progressBar.getMax() != duration) progressBar.setMax(duration);
            progressBar.setProgress(currentPosition);
        }

        if (timeText != null) {
            timeText.setText(DateUtil.formatSeconds(currentPosition / 1000));
        }
    }

    public boolean isPlaying() {
        return hqPlayer != null && hqPlayer.isPlaying();
    }

    /**
     * 获取当前播放时间
     *
     * @return -1:播放器为空，非-1:当前的位置
     */
    public long getCurrentPosition() {
        // -1 is the sentinel for "no player"; the other getters use the same convention.
        return hqPlayer == null ? -1 : hqPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return hqPlayer == null ? -1 : hqPlayer.getDuration();
    }

    @Override
    public void onPlayerStatusChanged(int status) {
        super.onPlayerStatusChanged(status);
        switch (status) {
            case PLAYER_STATE_PLAYING_CLEAR:
                if (listener != null) {
                    // The control root is made visible only when a listener is attached.
                    controlRoot.setVisibility(VISIBLE);
                    listener.onPlayingClear();
                }
                break;
            case PLAYER_STATE_SEEK_SHOW:
                if (listener != null) listener.onSeekShow();
                break;
            case PLAYER_STATE_COMPLETION:
                if (listener != null) listener.onCompletion();
                break;
            case PLAYER_STATE_ERROR:
                if (listener != null) listener.onPlayError();
                break;
            default:
                break;
        }
    }

    /**
     * 播放暂停
     */
    private void togglePlayPause() {
        // The icon shows the action the next press will perform: pausing shows the play icon.
        // States other than playing and paused are left unchanged. Resume reloads the player's
        // current data source.
        if (isBasePlayerStatus(PLAYER_STATE_PLAYING)) {
            ResourceUtil.setBackground(controlView, ResourceUtil.getDrawable(R.drawable.icon_play));
            pauseVideo();
        } else if (isBasePlayerStatus(PLAYER_STATE_PAUSE)) {
            ResourceUtil.setBackground(controlView, ResourceUtil.getDrawable(R.drawable.icon_pause));
            resumeVideo(getVideoUrl());
        }
    }

    /**
     * 播放暂停
     */
    public void togglePlayback() {
        togglePlayPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        if (seekBar == null || seekBar.getMax() <= 0) {
            return;
        }

        timeText.setText(DateUtil.formatSeconds(progress / 1000));

        if (isFromUser) {
            seekToPosition(progress);
            if (!isPlaying()) {
                resumeVideo(getVideoUrl());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops every ancestor from intercepting touches, so a scrolling parent cannot take over
        // the drag.
        for (ViewParent parent = progressBar.getParent(); parent != null; parent = parent.getParent()) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress == 0) {
            seekToPosition(0);
        } else if (progress == getDuration()) {
            progress = progress - 5000;
            seekToPosition(progress);
        } else {
            seekToPosition(progress);
        }
    }

    public void setOnTopVideoViewListener(PlayVideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // All three controls toggle playback.
        if (v.getId() == R.id.zenith_view_half_screen_video_control_btn) {
            togglePlayPause();
        } else if (v.getId() == R.id.zenith_fragment_explain_play_tab_control_view) {
            togglePlayPause();
        } else if (v.getId() == R.id.zenith_view_half_screen_video_control_progress_bar) {
            togglePlayPause();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the button, the bar and this view decide the highlight; the focus of controlView
        // itself is not checked.
        if (isControlFocused()) {
            if (focusedBackground == null) {
                focusedBackground = ShapeDrawableUtil.createShape(0xff8e45ff, ResourceUtil.scale(10), ResourceUtil.scaleFloat(13.0F));
            }
            ResourceUtil.setBackground(backgroundView, focusedBackground);
        } else {
            if (normalBackground == null) {
                normalBackground = ShapeDrawableUtil.createShape(0x80ffffff, ResourceUtil.scale(10), ResourceUtil.scaleFloat(13.0F));
            }
            ResourceUtil.setBackground(backgroundView, normalBackground);
        }
    }

    private boolean isControlFocused() {
        return controlButton.isFocused() || progressBar.isFocused() || isFocused();
    }

    /**
     * Swipe threshold in pixels, measured from the touch-down point.
     */
    private static final int scrollThreShold = 80;

    private float downX;
    private float downY;
    /**
     * X of the last handled move; each step is measured from here, not from downX.
     */
    private float lastX;

    private boolean swiping;
    private boolean seeking;

    /**
     * Target computed in onTouch from the total swipe distance; seekBySwipe only uses the
     * direction of the step.
     */
    private int seekPosition;

    //----滑动进度开始
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Without a player, every touch is consumed and ignored.
        if (hqPlayer == null) return true;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                swiping = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float distanceX = x - downX;
                float distanceY = y - downY;
                float distanceXByStep = x - lastX;

                float absDistanceX = Math.abs(distanceX);
                float absDistanceY = Math.abs(distanceY);
                // A swipe starts once the finger has moved at least 80 px horizontally and less
                // than 80 px vertically. After that it stays latched until the finger lifts after
                // a seek.
                if (!swiping && (absDistanceX >= scrollThreShold && absDistanceY < scrollThreShold)) {
                    swiping = true;
                }

                // Steps of 5 px or less are skipped. lastX is not updated for them, so small moves
                // add up until they exceed 5 px.
                if (!swiping || Math.abs(distanceXByStep) <= 5) {
                    break;
                }

                if (progressBar.getMax() <= 0) {
                    break;
                }
                long duration = getDuration();
                // Example: with a duration of 100000 and a progress of 40000 out of max 100000,
                // currentPosition is 40000. A 200 px swipe on a 1000 px width gives
                // 200/1000*100000*0.5 = 10000, so seekPosition is 50000, clamped to [0, duration].
                // At a rotation of 90 the height is used as the swipe width.
                long currentPosition = getDuration() * progressBar.getProgress() / progressBar.getMax();

                int maxTimeWidth = getRotation() == 90f ? getHeight() : getWidth();
                double timeScale = 0.5;
                double offsetTime = distanceX / maxTimeWidth * duration * timeScale;
                seekPosition = (int) (offsetTime + currentPosition);
                if (seekPosition > duration)
                    seekPosition = (int) duration;
                else if (seekPosition < 0)
                    seekPosition = 0;

                // The bar moves 700 ms in the direction of this step. The player is not moved
                // until the finger lifts.
                seekBySwipe(distanceXByStep, seekPosition, (int) duration);
                seeking = true;

                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                // The player seeks only when the lift follows a seek; plain taps do not change the
                // position.
                if (seeking) {
                    seekTo();
                    seeking = false;
                    swiping = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void seekTo() {
        if (hqPlayer != null) {
            int progress = progressBar.getProgress();
            if (progress == 0) {
                // 回到开头时重新加载数据源
                hqPlayer.reset();
                try {
                    String dataSource = hqPlayer.getDataSource();
                    hqPlayer.setDataSource(dataSource);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                hqPlayer.setSurface(getSurface());
                hqPlayer.prepareAsync();
            } else if (progress == getDuration()) {
                progress = progress - 5000;
                hqPlayer.seekTo(progress);
            } else
                hqPlayer.seekTo(progress);
        }
    }

    private void seekBySwipe(float distanceXByStep, int currentPositionInt, int duration) {
        // A step of zero counts as a rewind.
        if (distanceXByStep > 0) {
            fastForward(true);
        } else {
            rewind(true);
        }
    }

    public void fastForward(boolean quickForward) {
        // Quick mode steps 700 ms and normal mode 15000 ms. SeekBar clamps the progress to [0,
        // max]. The resulting onProgressChanged is not from the user, so it only refreshes the
        // time text.
        onKeyDown();
        if (quickForward) {
            progressBar.setProgress(progressBar.getProgress() + 700);
        } else {
            progressBar.setProgress(progressBar.getProgress() + 15000);
        }
    }

    public void rewind(boolean quickRewind) {
        onKeyDown();
        // Mirror of fastForward: quick mode steps back 700 ms and normal mode 15000 ms.
        if (quickRewind) {
            progressBar.setProgress(progressBar.getProgress() - 700);
        } else {
            progressBar.setProgress(progressBar.getProgress() - 15000);
        }
    }

    //----滑动进度结束
    public void seekToPosition(long position) {
        // Requires a non-null hqPlayer; unlike the getters, this call has no null check.
        hqPlayer.seekTo(position);
    }

    public String getVideoUrl() {
        // Returns an empty string when there is no player; this value is passed to resumeVideo.
        return hqPlayer == null ? "" : hqPlayer.getDataSource();
    }

    /**
     * Callbacks for the host. onPositionUpdate receives the highest position reached, not the
     * current one.
     */
    public interface PlayVideoViewListener {
        void onPositionUpdate(long position);

        void onSeekShow();

        void onPlayingClear();

        void onCompletion();

        void onPlayError();
    }
}
