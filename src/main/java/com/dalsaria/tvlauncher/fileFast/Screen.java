/*
 * A layout base for one remote-control screen; Base forwards each key press to onKey. Each D-pad
 * key passes a 50 ms debounce, then calls an overridable left, right, up or down handler. If
 * nothing has focus yet, the first such press instead focuses getDefaultFocus. Center and enter
 * call ok, and back calls back. The screen also owns its image cache.
 */
package com.dalsaria.tvlauncher.fileFast;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.upLoadFile.loadTool.ImageCache;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.LoadImage;

/**
 * 遥控器有效操作最初管理者
 */
public class Screen extends RelativeLayout {

    /**
     * The tag of the focused view. Base.setFocus writes it through setCur, and a null value means
     * the next D-pad press only sets the default focus.
     */
    protected String cur;       //记录屏幕当前焦点的位置tag
    /**
     * Blocks only the right key, and returns false so that key goes on to the activity.
     */
    public boolean isLoading;   //设置滚动条是否变换,当加载数据的过程中，防止父焦点一直移动
    /**
     * Time of the last accepted D-pad move, used for the 50 ms debounce.
     */
    private long delay;

    /** This screen's images by name (loadUI.Image draws from it). */
    private final ImageCache imageCache = new ImageCache();

    public Screen(Context context) {
        super(context);
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    /** Asks for an image of this screen; the view is told at once when it is already cached. */
    public void addImage(int index, LoadImage image) {
        imageCache.backLoad(image);
    }

    //初始化数据
    public void init() {
    }

    public void setCur(String tag) {
        this.cur = tag;
    }

    public String getCur() {
        return cur;
    }

    /**
     * Null by default, so setFocus returns false and the press is used up with no effect until a
     * subclass names a tag.
     */
    public String getDefaultFocus() {
        return null;
    }

    /**处理遥控器按键*/
    public boolean onKey(int keyCode, KeyEvent keyEvent) {
        try {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Example: a move accepted at t = 1000 swallows a press at 1030 (30 < 50) and
                // accepts one at 1060. Setting the default focus does not update delay.
                if (System.currentTimeMillis() - delay < 50) {
                    return true;
                }
                if (cur == null) {
                    Base.getInstance().setFocus(getDefaultFocus());
                    return true;
                }
                left();
                delay = System.currentTimeMillis();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (isLoading)
                    return false;
                if (System.currentTimeMillis() - delay < 50) {
                    return true;
                }
                if (cur == null) {
                    Base.getInstance().setFocus(getDefaultFocus());
                    return true;
                }
                right();
                delay = System.currentTimeMillis();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (System.currentTimeMillis() - delay < 50) {
                    return true;
                }
                if (cur == null) {
                    Base.getInstance().setFocus(getDefaultFocus());
                    return true;
                }
                up();
                delay = System.currentTimeMillis();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (System.currentTimeMillis() - delay < 50) {
                    return true;
                }
                if (cur == null) {
                    Base.getInstance().setFocus(getDefaultFocus());
                    return true;
                }
                down();
                delay = System.currentTimeMillis();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // Confirm and back are not debounced and are always reported as handled.
                ok();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                back();
                return true;
            }
        } catch (Exception e) {
            // An exception from a handler is logged and the key is reported as unhandled, so the
            // activity's default handling runs.
            e.printStackTrace();
        }
        return false;
    }

    public void ok() {
    }
    public void down() {
    }
    public void up() {
    }
    public void right() {
    }
    public void left() {
    }
    public void back() {
    }
}
