/*
 * Runs an embedded HTTP upload server and shows on-screen feedback for it. The constructor builds
 * the server on Config.PORT and opens the upload database. onStartCommand starts the server as a
 * daemon thread and registers this object for upload callbacks, and onDestroy undoes that. Upload
 * callbacks are turned into messages for a Handler, so overlay work runs on the handler's thread.
 * The handler shows or refreshes one floating progress window, and each showing reschedules a
 * delayed hide, so the window stays up while progress keeps arriving. Finished uploads are saved
 * in SQLite and announced by broadcast.
 */
package com.dalsaria.tvlauncher.upLoadFile.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.db.UploadFileSqliteManager;
import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.Config;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;

import java.util.HashMap;
import java.util.List;

public class WebServerManager implements FileUpLoadListener {

    /**
     * Message codes for the handler; MSG_HIDE_WINDOW messages carry the overlay's root view as
     * obj.
     */
    private final int MSG_UPLOAD_PERCENT = 1;
    private final int MSG_UPLOAD_SUCCESS = 2;
    private final int MSG_HIDE_WINDOW = 3;

    private final long DEFAULT_SHOW_TIME = 1500;

    /**
     * Key in viewLists shared by every progress event, so at most one progress overlay exists at a
     * time.
     */
    private static final String PRECESS_TAG = "remote_uploadfile_percent_tag";

    private Application mApp;
    private WebServer mWebServer = null;

    private UploadFileSqliteManager sqliteManager;


    private ActivityManager actManager;

    /**
     * The database is opened here, before onStartCommand can register for callbacks, so
     * onFileUpLoadEnd can insert right away; viewLists must also exist before any overlay is
     * shown.
     */
    public WebServerManager(Application app) {
        mWebServer = new WebServer(app, Config.PORT);
        mApp = app;
        sqliteManager = new UploadFileSqliteManager(app);
        sqliteManager.open();
        initFileDir(app);
        viewLists = new HashMap<String, View>();
        actManager = (ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private void initFileDir(Application context) {
    }

    /**
     * The isLoop guard keeps repeated calls from starting the same thread twice, since
     * Thread.start throws on a second call; setDaemon only works before start. Any exception is
     * printed and ignored.
     */
    public void onStartCommand() {

        try {
            if (!mWebServer.isLoop()) {
                mWebServer.setDaemon(true);
                mWebServer.start();
                FileUploadHandler.register(this);
                if(mWebServer.getRemoteAppOnClickHandler()!=null)
                    mWebServer.getRemoteAppOnClickHandler().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        closeWebServer();
    }

    /**
     * Closes the server, drops the callback registrations and closes the database; any exception
     * is ignored.
     */
    private void closeWebServer() {
        try {
            if (mWebServer != null) {
                mWebServer.close();
                FileUploadHandler.unregister(this);
                if(mWebServer.getRemoteAppOnClickHandler()!=null)
                    mWebServer.getRemoteAppOnClickHandler().unregister();
                if (sqliteManager != null) {
                    sqliteManager.close();
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFileUpLoadbegin(UploadFileEntity entity) {

    }

    /**
     * Only packs the values into a Message so the overlay is updated on the handler's thread; the
     * handler reads percent and leaves speed unused.
     */
    @Override
    public void onFileUpLoadProgress(long percent, long speed) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_UPLOAD_PERCENT;
        msg.getData().putLong("percent", percent);
        msg.getData().putLong("speed", speed);
        handler.sendMessage(msg);
    }

    /**
     * Saves the upload as a row with the file type stored as its enum ordinal, so the stored
     * number depends on the enum's declaration order. It then broadcasts the same fields and posts
     * a success message.
     */
    @Override
    public void onFileUpLoadEnd(UploadFileEntity fileEntity) {
        sqliteManager.insertData(fileEntity.getName(), fileEntity.getfType().ordinal(), fileEntity.getFilePath(), fileEntity.getTime(), fileEntity.getSize());
        Intent intent = new Intent();
        intent.setAction("com.dnagbeimarket.fileupload.action");
        intent.putExtra("name", fileEntity.getName());
        intent.putExtra("path", fileEntity.getFilePath());
        intent.putExtra("time", fileEntity.getTime());
        intent.putExtra("type", fileEntity.getfType().ordinal());
        intent.putExtra("size", fileEntity.getSize());
        mApp.sendBroadcast(intent);
        if (fileEntity != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_UPLOAD_SUCCESS;
            msg.getData().putString("filename", fileEntity.getName());
            handler.sendMessage(msg);
        }
    }


    private WindowManager mWindowManager;

    /**
     * The window type depends on the overlay permission. On M and later Settings.canDrawOverlays
     * decides, and below M a permission check does. With the permission, O and later use
     * TYPE_APPLICATION_OVERLAY and older versions use TYPE_SYSTEM_ALERT; without it the window
     * falls back to TYPE_TOAST.
     */
    private WindowManager.LayoutParams createlayoutParams(int pos) {

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(mApp)
                : ContextCompat.checkSelfPermission(mApp, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED) {
            wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key and remote input keep going to the app underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // pos 0 to 3 picks a screen corner, for example 1 gives top right as the progress handler
        // uses; other values leave the default gravity.
        switch (pos) {
            case 0:
                wmParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 2:
                wmParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 3:
                wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }

    /**
     * Maps a tag to the root view of a shown overlay; an entry lives from showFloatView until
     * hideFloatView removes it.
     */
    private HashMap<String, View> viewLists;

    private enum WidgetType {
        textView, progressBar
    }

    /**
     * Builds an overlay only when fileName has no entry yet, otherwise reuses it. In both cases
     * the pending hide for that view is replaced by a new one after showtime, so the window stays
     * until showtime passes with no new call.
     */
    private void showFloatView(int pos, String fileName, long showtime) {
        Context context = mApp.getApplicationContext();
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        if (viewLists.isEmpty() || !viewLists.containsKey(fileName)) {
            RelativeLayout mFloatLayout = new RelativeLayout(context);
            // Uses the smaller of the two scaled values so the padding is the same on all sides on
            // any aspect ratio.
            int padding = Math.min(Axis.scaleX(15), Axis.scaleY(15));
            mFloatLayout.setPadding(padding, padding, padding,
                    padding);

            // hideFloatView reads this tag back as the key to remove from viewLists.
            mFloatLayout.setTag(fileName);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 载入悬浮窗口布局
            RelativeLayout acher = (RelativeLayout) inflater.inflate(R.layout.uploadfile_toast, null);
            // Marks the child that is animated and that hideFloatView looks up by tag.
            acher.setTag("acher");
            acher.setBackgroundResource(R.drawable.gl_yc_tip);

            mFloatLayout.addView(acher, UIFactory.createRelativeLayoutParams(
                    0, 0, 300, 90));
            TextView uploadfileNameTv = (TextView) acher
                    .findViewById(R.id.text);
            uploadfileNameTv.setGravity(Gravity.CENTER_VERTICAL);
            uploadfileNameTv.setTextColor(Color.WHITE);
            uploadfileNameTv.setSingleLine(true);
            uploadfileNameTv
                    .setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // setTextSize expects sp, so the scaled pixel size is divided by the scaled density.
            uploadfileNameTv
                    .setTextSize(Axis.scale(31)
                            / Axis.getScaledDensity());
            acher.updateViewLayout(uploadfileNameTv,
                    UIFactory.createRelativeLayoutParams(10, 10, 280,
                            45, false));


            ProgressBar pb = (ProgressBar) acher.findViewById(R.id.pb);
            pb.setTag("progressBar");
            // This starting value is overwritten by the real percent in updateWiget right after
            // the first show.
            pb.setProgress(40);
            pb.setMax(100);
            acher.updateViewLayout(pb,
                    UIFactory.createRelativeLayoutParams(10, 60, 280,
                            16, false));


            // The root layout becomes the window, so the animations run on the inner "acher" child
            // instead.
            mWindowManager.addView(mFloatLayout, createlayoutParams(pos));
            viewLists.put(fileName, mFloatLayout);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(new OvershootInterpolator(
                    1.25f));
            acher.startAnimation(scaleAnimation);
        }

        View floatView = viewLists.get(fileName);
        // Matching on obj cancels only this overlay's pending hide.
        if (handler.hasMessages(MSG_HIDE_WINDOW, floatView)) {
            handler.removeMessages(MSG_HIDE_WINDOW, floatView);
        }
        Message msg = handler.obtainMessage(MSG_HIDE_WINDOW,
                floatView);
        handler.sendMessageDelayed(msg, showtime);

    }

    /**
     * tag is the overlay root passed as msg.obj, and its own tag is the viewLists key. The method
     * returns without removing anything if the root has no "acher" child.
     */
    private void hideFloatView(Object tag, boolean isNeedAnimate) {
        if (tag != null && mWindowManager != null && !viewLists.isEmpty()) {
            final Object key = ((View) tag).getTag();
            final View v = (View) tag;
            View acher = v.findViewWithTag("acher");
            if (acher == null) {
                return;
            }
            if (isNeedAnimate) {
                ScaleAnimation scaleOut = new ScaleAnimation(1, 0, 1, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleOut.setDuration(500);
                scaleOut.setInterpolator(new OvershootInterpolator(
                        1.25f));
                scaleOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal waits for the shrink to finish so the view stays attached while
                        // it animates.
                        mWindowManager.removeView(v);
                        viewLists.remove(key);
                    }
                });

                acher.startAnimation(scaleOut);
            } else {
                mWindowManager.removeView(v);
                viewLists.remove(key);
            }
        }
    }


    /**
     * With no Looper argument, the Handler binds to the looper of the thread that constructs this
     * manager, and all view work runs there. dispatchMessage calls super first, which reaches the
     * empty default handleMessage, then switches on what.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @SuppressLint("DefaultLocale")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_UPLOAD_PERCENT:
                    long percent = msg.getData().getLong("percent");
                    // A finished upload hides after 1.5 s and a running one after 3 s without
                    // news. For example, a stall at 60% closes the window 3 s after the last
                    // update.
                    showFloatView(1, PRECESS_TAG, percent == 100 ? 1500 : 3000);
                    // The updates come after showFloatView so the overlay they look up exists.
                    updateWiget(PRECESS_TAG, percent, WidgetType.textView);
                    updateWiget(PRECESS_TAG, percent, WidgetType.progressBar);
                    break;
                case MSG_UPLOAD_SUCCESS:
                    String filename = msg.getData().getString("filename");
                    // Returns up to two recent tasks; the first is the foreground task.
                    List<ActivityManager.RunningTaskInfo> actList = actManager.getRunningTasks(2);

                    if (actList.size() > 0) {
                        ComponentName cn = actList.get(0).topActivity;
                        String packageName = cn.getPackageName();
                        String className = cn.getShortClassName();
                        if (packageName.equals("com.dalvino") && className.contains("RemoteTransItemActivity")) {
                        }
                    }


                    break;
                case MSG_HIDE_WINDOW:
                    // Hide messages from showFloatView carry no such entry, so they take the
                    // default of true and animate out.
                    boolean isNeedAnimate = msg.getData().getBoolean(
                            "need_animate", true);
                    hideFloatView(msg.obj, isNeedAnimate);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Does nothing when no overlay is stored under parentTag. The text is a fixed label, then the
     * percent, then " %", so 42 gives the label followed by "42 %". The bar value matches the 0 to
     * 100 range set by setMax(100).
     */
    @SuppressLint("DefaultLocale")
    private void updateWiget(String parentTag, long percent, WidgetType type) {
        if (!viewLists.isEmpty() && viewLists.containsKey(parentTag)) {
            View parent = viewLists.get(parentTag);
            if (parent != null) {
                if (type == WidgetType.textView) {
                    TextView tv = (TextView) parent.findViewById(R.id.text);
                    String percentText = String.format("%s%d%s", "文件已上传  ", percent, " %");
                    tv.setText(percentText);
                } else {
                    ProgressBar pb = (ProgressBar) parent.findViewById(R.id.pb);
                    pb.setProgress((int) percent);
                }

            }

        }

    }
}
