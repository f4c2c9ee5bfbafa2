/*
 * Draws one recommended-app card and acts on it. onDraw layers a background, an update or
 * installed badge, a focus frame, the icon from ImageCache, the centered name and, while max is
 * not zero, a progress bar. A touch that is not a drag focuses the tile by its tag and sends OK to
 * the current screen. doClick then opens the app, installs a downloaded package or starts a
 * download, depending on the installed, update and download state. setUrl derives the package file
 * name, and setVer decides whether an update is needed.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;
import com.dalsaria.filemanager.libs.apprecomand.cache.ImageCache;
import com.dalsaria.filemanager.libs.apprecomand.config.Config;
import com.dalsaria.filemanager.libs.apprecomand.util.AndroidUtil;
import com.dalsaria.filemanager.libs.apprecomand.util.Axis;
import com.dalsaria.filemanager.tools.AppManager;

import java.io.File;

/**
 * 项目控件
 *
 */
public class Tile extends View implements Focus {

    /**
     * Both rectangles are reused across draws. Each drawing step overwrites dst, and the name
     * position reads the dst.bottom left by the last step before it, normally the icon.
     */
    private RectF src = new RectF();
    private RectF dst = new RectF();
    private Paint paint = new Paint();
    private String name;
    private String icon;
    private String url;
    private int id;
    private String packname;
    private String appcode;
    private String ver;
    private String fileName;
    /**
     * Applied to the canvas so scaled bitmaps are drawn smoothed and anti-aliased.
     */
    protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);
    /**
     * Focus state set by focusChanged; while it is true, the focus frame is drawn.
     */
    private boolean clecked;
    /**
     * now and max drive the progress bar, which is hidden while max is 0.
     */
    private long now, max;
    private boolean down, downloadDone, isStarted;
    private boolean update;
    private boolean installed;
    private boolean isFileExist;

    public Tile(Context context) {
        super(context);
        paint.setAntiAlias(true);
        // Records where a press starts and whether it moved. On release, a vertical drift of more
        // than 10 pixels counts as a scroll and is swallowed. Otherwise the tile takes focus by
        // its tag and the current screen's OK runs, as with the remote. Every event is consumed,
        // and any touch sets Main.isMouse.
        super.setOnTouchListener(new OnTouchListener() {
            int y;
            boolean move;

            public boolean onTouch(View v, MotionEvent event) {
                Main.isMouse = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (move) {
                        move = false;
                        int d = (int) Math.abs(event.getY() - y);
                        if (d > 10) {
                            return true;
                        }
                    }
                    RecommandAppActivity.getInstance().setFocus((String) getTag());
                    RecommandAppActivity.getInstance().getCurScr().getKeyHandler().ok();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    move = true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    move = false;
                    y = (int) event.getY();
                }
                return true;
            }

        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(pfd);
        Bitmap bitmap;

        // The background is inset by 26 units on each side.
        bitmap = ImageCache.load("pic_app_bg.png");
        dst.left = Axis.scaleX(26);
        dst.top = Axis.scaleY(26);
        dst.right = getWidth() - Axis.scaleX(26);
        dst.bottom = getHeight() - Axis.scaleY(26);
        canvas.drawBitmap(bitmap, null, dst, null);

        // The badge sits in the top-right corner, and an update badge takes precedence over the
        // installed one.
        if (update) {//需要更新
            int w = Axis.scaleX(68), h = Axis.scaleY(33);
            dst.left = getWidth() - w - Axis.scaleX(35);
            dst.top = Axis.scaleY(30);
            dst.right = dst.left + w;
            dst.bottom = dst.top + h;
            Bitmap bmp = ImageCache.load("tag_update.png");
            canvas.drawBitmap(bmp, null, dst, null);
        } else if (installed) {
            int w = Axis.scaleX(68), h = Axis.scaleY(33);
            dst.left = getWidth() - w - Axis.scaleX(35);
            dst.top = Axis.scaleY(30);
            dst.right = dst.left + w;
            dst.bottom = dst.top + h;
            Bitmap bmp = ImageCache.load("tag_install.png");
            canvas.drawBitmap(bmp, null, dst, null);
        }

        // The frame is drawn over the badge but before the icon and name, so those stay on top.
        if (clecked) {
            dst.left = 0;
            dst.top = 0;
            dst.right = getWidth();
            dst.bottom = getHeight();
            bitmap = ImageCache.load("app_focus.png");
            canvas.drawBitmap(bitmap, null, dst, null);
        }

        if (icon != null) {
            Bitmap bmp = ImageCache.load(icon);
            if (bmp != null) {
                // The icon is a square 192 X-units wide on both sides, centered horizontally. For
                // example, on a 312-wide tile its left edge is (312 - 192) / 2 = 60.
                int wh = Axis.scaleX(192);
                dst.left = (getWidth() - wh) / 2;
                dst.top = Axis.scaleY(70);
                dst.right = dst.left + wh;
                dst.bottom = dst.top + wh;
                canvas.drawBitmap(bmp, null, dst, null);
            }
        }

        if (name != null) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(Axis.scaleY(32));
            int nameWidth = (int) paint.measureText(name);
            // The name is centered, and its baseline is the icon bottom plus the text ascent plus
            // 15, so the top of the text sits about 15 pixels below the icon.
            canvas.drawText(name, (getWidth() - nameWidth) / 2,
                    dst.bottom + Math.abs(paint.ascent()) + 15, paint);
        }

        if (max != 0) {
            bitmap = ImageCache.load("progress_1.png");
            int pbView_width = Axis.scaleX(240);
            int pbView_height = Axis.scaleY(18);
            if (bitmap != null) {
                // The empty track is a 240 by 18 strip, centered, with its top 58 units above the
                // bottom edge.
                dst.left = (getWidth() - pbView_width) / 2;
                dst.top = getHeight() - Axis.scaleY(58);
                dst.right = dst.left + pbView_width;
                dst.bottom = dst.top + pbView_height;
                canvas.drawBitmap(bitmap, null, dst, null);
            }
            bitmap = ImageCache.load("progress_2.png");
            if (bitmap != null) {

                // w is the filled fraction now / max; for example, now 30 and max 120 give 0.25,
                // so 60 of 240 units show.
                float w = ((float) now * 100) / max / 100;
                // src keeps the full track rectangle, and dst becomes its filled part. The full
                // bar is drawn into src but clipped to dst, so the image is cut off rather than
                // squeezed.
                src.left = dst.left;
                src.top = dst.top;
                src.right = dst.right;
                src.bottom = dst.bottom;

                dst.left = src.left;
                dst.top = src.top;
                dst.right = src.left + pbView_width * w;
                dst.bottom = src.bottom;

                canvas.save();
                canvas.clipRect(dst);
                canvas.drawBitmap(bitmap, null, src, null);
                canvas.restore();
            }
        }
    }

    /**
     * 遥控器确定键调用
     */
    public void doClick() {//installed:是否已安装
        // An installed app with no pending update is simply launched.
        if (installed && !update) {//已安装 && 不需要更新
            AppManager.run(packname);//打开应用
        } else {//未安装 || need_update
            // The package is looked for under Config.SD_PATH by the name setUrl derived, so setUrl
            // must have run before a click.
            File file = new File(Config.SD_PATH, fileName);
            isFileExist = file.exists();
            if (isFileExist || downloadDone) {//已下载
                // The installed state is read again because the package may have been installed
                // after the tile was built. A file is installed only when it exists, so
                // downloadDone alone, with no file, does nothing.
                installed = AppManager.checkIfInstalled(packname);
                if (installed && !update) {//已安装 && !更新
                    AppManager.run(packname);//打开应用
                } else if (isFileExist) {//已下载
                    AndroidUtil.install(RecommandAppActivity.getInstance(), file,
                            packname);
                }
            } else {//未下载
                // A download is started only when none has finished or begun.
                if (!downloadDone && !isStarted) {//!下载结束 && !开始
                    startupdate();
                }
            }
        }
    }

    public void startupdate() {
        if (isStarted) {
        }
    }

    /**
     * 获取名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名字
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 设置图标
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 获取APP下载地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置APP下载地址
     */
    public void setUrl(String url) {
        this.url = url;
        // The local package file name comes from the download address.
        fileName = AppManager.getFileName(url);
    }

    /**
     * 获取ID
     */
    @Override
    public int getId() {
        // These override View's id accessors to hold the app id. They do not call super, so the
        // View's own id stays unchanged.
        return id;
    }

    /**
     * 设置ID
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 焦点变化事件
     */
    @Override
    public void focusChanged(boolean gainFocus) {
        // Only stores the state and does not redraw, so the frame changes on the next draw.
        clecked = gainFocus;
    }

    @Override
    public boolean isFocuzed() {
        return clecked;
    }

    /**
     * 获取包名
     */
    public String getPackname() {
        return packname;
    }

    /**
     * 设置包名
     */
    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setAppCode(String appcode) {
        this.appcode = appcode;
    }

    public String getAppCode() {
        return appcode;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
        String nowversion = getVersion();
        String vercode = getAppCode();
        // update becomes true only when the package is installed and its versionCode is below the
        // numeric app code; for example, installed 12 against code "15". It is never cleared here.
        // packname and appcode must be set first, and a non-numeric code throws
        // NumberFormatException.
        if (nowversion != null && ver != null && vercode != null && !vercode.isEmpty()) {
            if (Integer.valueOf(nowversion).intValue() < Integer.valueOf(
                    vercode).intValue()) {
                update = true;
            }
        }
    }

    public String getVersion() {
        // Returns the installed versionCode as text, or null when the package is not installed or
        // the lookup fails.
        String val = null;
        try {
            PackageManager manager = RecommandAppActivity.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(packname, 0);
            val = info.versionCode + "";
        } catch (Exception e) {
        }
        return val;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean b) {
        update = b;
    }

    public boolean checkInstalled() {
        // Refreshes installed and requests a redraw, callable from any thread, so the badge
        // matches.
        installed = AppManager.checkIfInstalled(packname);
        this.postInvalidate();
        return installed;
    }

}
