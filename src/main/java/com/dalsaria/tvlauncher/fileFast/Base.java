/*
 * A base activity that hosts one Screen as its content and gives that screen the first chance at
 * every key press. On creation it stores itself as the static instance and starts the program-wide
 * upload web server if none is running yet. waitFocus adds a tag and a delay to a queue. A single
 * background thread reads the head of that queue, sleeps for its delay, then asks the UI thread to
 * focus the tagged view, and drops the head only once that view is shown and focused. setFocus
 * tells the old Focus view it lost focus and the new one it gained focus, then records the new tag
 * on the screen.
 */
package com.dalsaria.tvlauncher.fileFast;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.config.Config;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.tvlauncher.upLoadFile.connector.Focus;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServerManager;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class Base extends Activity {
    /**
     * Set by every onCreate, so it holds the most recently created Base; Screen reaches setFocus
     * through it.
     */
    private static Base instance;
    private Screen curScr;                            //当前所在界面
    private ArrayList<Integer> delays;                //延迟
    private ArrayList<String> tags;                   //标签
    private Thread focusThread;                       //焦点线程
    /**
     * Volatile so that the focus thread sees the change from onDestroy or quit on its next pass.
     */
    private volatile boolean running = true;          //线程是否运行
    public static boolean finshback=false;
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;                                                //初始化当前activity
        Config.setApp(getApplication());                                 //初始化config
        Config.initRoot();
		// One upload server for the whole program, the launcher's (BaseActivity.remote): only the
		// first screen to need it builds and starts it; later ones reuse it until quit() clears it.
		if(BaseActivity.remote==null){                                     //初始化网页服务器
			BaseActivity.remote = new WebServerManager(getApplication());

            BaseActivity.remote.onStartCommand();                          //开启服务器
		}
    }

    /**得到当前activity对象*/
    public static Base getInstance() {
        return instance;
    }

    /**设置当前屏幕*/
    public void setCurScr(Screen curScr) {
        // The screen also becomes the activity's content view, so setFocus and onKeyDown work on
        // the view that is visible.
        this.curScr = curScr;
        super.setContentView(curScr);
    }

    public Screen getCurScr() {
        return curScr;
    }

    /**
     * 等待焦点标签
     */
    public void waitFocus(final String tag) {
        waitFocus(tag, 10);
    }

    /**
     * 等待焦点标签
     *
     * @param tag   标签
     * @param delay 时间间隔
     */
    public void waitFocus(final String tag, final int delay) {
        // Uses the same monitor as the focus thread's reads and removals, so a tag and its delay
        // always go in and come out as a pair.
        synchronized (this) {
            if (tags == null) {
                tags = new ArrayList<String>();
                delays = new ArrayList<Integer>();
            }
            tags.add(tag);
            delays.add(delay);
        }
        if (focusThread == null) {
            focusThread = new Thread(new Runnable() {
                // Per-thread scratch copies of the queue head; remove is written on the UI thread
                // and read back after the latch.
                private int delay;
                private String tag;
                boolean remove;

                @Override
                public void run() {
                    try {
                        while (running) {
                            boolean has;
                            synchronized (Base.this) {
                                // Only the head is read here. If its view never shows, the head
                                // stays queued and every later tag waits behind it.
                                has = tags.size() > 0;
                                if (has) {
                                    delay = delays.get(0);
                                    tag = tags.get(0);
                                }
                            }
                            if (has) {
                                // The head's delay is slept before every attempt. With the default
                                // of 10 ms plus the 50 ms pause below, an unshown tag is retried
                                // about every 60 ms.
                                Thread.sleep(delay);
                                // Focus is changed on the UI thread. The head is dropped only
                                // after this task has run and set the flag.
                                final String t = tag;
                                final CountDownLatch done = new CountDownLatch(1);
                                getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (curScr != null) {
                                                View v = curScr.findViewWithTag(t);
                                                if (v != null && v.isShown()) {
                                                    setFocus(t);//将焦点设置到变换布局上
                                                    remove = true;
                                                }
                                            }
                                        } finally {
                                            done.countDown();
                                        }
                                    }
                                });
                                // Blocks until the UI task has counted down. The latch also makes
                                // the UI thread's write to remove visible here.
                                done.await();
                                if (remove) {
                                    remove = false;
                                    synchronized (Base.this) {
                                        tags.remove(0);
                                        delays.remove(0);
                                    }
                                }
                            }
                            // Paces the loop even when the queue is empty, so an idle thread wakes
                            // about 20 times a second.
                            Thread.sleep(50);
                        }
                        // Cleared only when the loop ends normally; the next waitFocus then
                        // creates a new thread.
                        focusThread = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            focusThread.start();
        }
    }

    /**
     * Returns true when the tag's view is already the focused one, or after moving focus to it.
     * Returns false for a null tag, a missing view or a view that is not a Focus; any exception,
     * such as a null curScr, is logged and also gives false.
     */
    public boolean setFocus(String tag) {
        synchronized (this) {
            boolean ok = false;
            try {
                synchronized (this) {
                    if (tag != null) {
                        View v = curScr.findViewWithTag(tag);
                        if (v != null && v instanceof Focus) {
                            String fs = curScr.getCur();
                            View fv = curScr.findViewWithTag(fs);
                            if (fs != null && fv != null) {
                                // Same view as the current focus: no callbacks fire and the result
                                // is still true.
                                if (v.equals(fv)) {
                                    return true;
                                }
                                Focus f = (Focus) fv;
                                f.focusChanged(false);
                            }
                            Focus f = (Focus) v;
                            f.focusChanged(true);
                            curScr.setCur(tag);
                            ok = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ok;
        }
    }

    /**事件派发：最初拦截*/
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Keys the screen does not handle fall back to the activity's default handling, such as
        // finishing on back.
        if (curScr != null && curScr.onKey(keycode, event)) {
            return true;
        } else {
            return super.onKeyDown(keycode, event);
        }
    }
        @Override
    protected void onDestroy() {
        // Ends the focus thread's loop at its next check.
        running = false;
        super.onDestroy();
    }

    /**执行退出*/
    public void quit() {
        // The focus thread stops at its next pass. Clearing the server makes the next screen that
        // needs it start a new one.
        running = false;
        BaseActivity.quit();
    }

}
