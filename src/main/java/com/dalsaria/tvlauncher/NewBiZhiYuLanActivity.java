/*
 * Full-screen wallpaper preview that loads one picture from a web address, a saved file, a bundled
 * drawable or a local file path, lets the user step through a list with the left and right keys,
 * and saves the shown picture as the launcher background. Background threads post numbered
 * messages to the handler: codes 2 to 5 put a picture on screen, and code 1 opens IndexActivity
 * after a save. The bitmap field is shared by the loading threads, the handler and the save
 * thread, so whatever it holds when the set button is pressed is what gets written.
 * currentPosition indexes whichever list the but_img extra selected in onCreate.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.cu;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class NewBiZhiYuLanActivity extends Activity {
    private ProgressDialog progressDialog;
    private TextView time, local, date, wd1;

    private Bitmap bitmap = null;
    /**
     * Source of the first picture, from the imgUrl extra: a web address, or the tag "dangqian"
     * (show the saved background file) or "local" (show the bundled default).
     */
    private String url = null;
    /**
     * Path of a local image file, decoded by handler code 5; the left and right keys replace it
     * with the path at the new position in img_u_kc.
     */
    private String url_kc = null;
    /**
     * Names the list being browsed: "wangluo_s" for img_s, "kuanchuan_s" or "upan_s" for img_u_kc;
     * any other value or null turns the arrow keys off.
     */
    private String but_img = null;

    /**
     * Index of the picture on screen, starting from the position_url extra; the arrow keys keep it
     * between 0 and the list size minus one.
     */
    private int currentPosition = 0;

    private ImageView back;
    RelativeLayout yulan_show_layout;
    Button button_dianji, button_no;
    RelativeLayout rl_title;
    /**
     * Web picture entries, each map read by its "downloadUrl" key; replaced by the list from
     * A_BiZhi_Activity when browsing web pictures.
     */
    ArrayList<HashMap<String, String>> img_s;
    /**
     * Local files for the two file-based sources, taken by reference from the other activity's
     * static list.
     */
    ArrayList<File> img_u_kc;
    private Bitmap bitmap_kc;

    /**
     * Runs on the main thread, so every case may touch views; each case first dismisses whichever
     * dialog the progressDialog field holds at that moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 设置壁纸

                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // Code 1 follows a save: it opens IndexActivity and finishes this preview so
                    // it leaves the back stack.
                    Intent intent = new Intent(NewBiZhiYuLanActivity.this, IndexActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    if (progressDialog != null) progressDialog.dismiss();
                    // Fades the view from half to full opacity over 500 ms as the downloaded
                    // picture goes in; fillAfter keeps full opacity afterwards. If the download
                    // failed, bitmap is null and the view is cleared.
                    AlphaAnimation scaleAnimation = new AlphaAnimation(0.5f, 1.0f);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setDuration(500);
                    back.startAnimation(scaleAnimation);
                    back.setImageBitmap(new SoftReference<Bitmap>(bitmap).get());
                    break;
                case 3:
                    if (progressDialog != null) progressDialog.dismiss();
                    rl_title.setVisibility(View.INVISIBLE);
                    // Re-resolves the album directory before reading, so this finds the same file
                    // that saveFile writes under the name "/myBack.jpg"; if none exists the
                    // bundled default is shown.
                    File albumDir = SdUtils.getInstance().getSdFileDir_img(NewBiZhiYuLanActivity.this, "");
                    if (albumDir != null) {
                        cu.ALBUM_PATH = albumDir.getAbsolutePath();
                    }
                    File imageFile = new File(cu.ALBUM_PATH + "/myBack.jpg");
                    if (imageFile.exists()) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inPurgeable = true;
                        opt.inInputShareable = true;
                        // Full-size decode: at 2 bytes per pixel in RGB_565, a 1920 by 1080
                        // picture takes about 4 MB.
                        opt.inSampleSize = 1;
                        bitmap = new SoftReference<Bitmap>(BitmapFactory
                                .decodeFile(cu.ALBUM_PATH + "/myBack.jpg", opt)).get();
                        back.setImageBitmap(new SoftReference<Bitmap>(bitmap).get());
                    }
                    else {
                        back.setImageResource(R.drawable.back1);
                    }

                    break;
                case 4:
                    if (progressDialog != null) progressDialog.dismiss();
                    rl_title.setVisibility(View.INVISIBLE);
                    // Decodes the default into bitmap so that pressing the set button saves this
                    // picture too.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back1);
                    back.setImageBitmap(new SoftReference<Bitmap>(bitmap).get());
                    break;
                case 5:
                    if (progressDialog != null) progressDialog.dismiss();
                    File f;
                    // Reads url_kc, so the sender sets that field before posting code 5; a missing
                    // file leaves the previous picture on screen.
                    f = new File(url_kc);
                    if (f.exists()) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // Two-pass decode: the first pass only fills outWidth and outHeight, and
                        // the second uses the width to pick the sample size.
                        opt.inJustDecodeBounds = true;
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inPurgeable = true;
                        opt.inInputShareable = true;
                        bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeFile(url_kc, opt)).get();
                        float realWidth = opt.outWidth;
                        float realHeight = opt.outHeight;
                        // Wide pictures are shrunk harder: a 3840-pixel-wide file decodes at 960
                        // pixels with size 4, and a 1920-pixel-wide one also at 960 with size 2.
                        if (realWidth > 2560) {
                            opt.inSampleSize = 4;
                        } else {
                            opt.inSampleSize = 2;
                        }
                        opt.inJustDecodeBounds = false;
                        bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeFile(url_kc, opt)).get();
                        back.setImageBitmap(new SoftReference<Bitmap>(bitmap).get());
                        System.gc();
                    }
                    break;
            }
        }
    };

    private Point mPoint = new Point(0, 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Build build = new Build();
        String model = build.MODEL;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Picks the layout from screen density and model: at 240 dpi or less, with a model string
        // containing none of the four excluded names, two named models get their own layout and
        // others the default one; higher densities or excluded models get the hdpi layout. A 320
        // dpi screen, for example, always lands on the hdpi layout.
        if ((metric.densityDpi <= 240 && !model.contains("MiBOX")) && !model.contains("M321") && !model.contains("MiTV") && !model.contains("M330")) {
            if(model.contains("LenovoTV") || model.contains("17TV")) {
                setContentView(R.layout.location_yulan_show_lenovo);
            }else{
                setContentView(R.layout.new_bi_zhi_yu_lan);
            }
        } else {
            setContentView(R.layout.location_yulan_show_main_hdpi);
        }


        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        back = (ImageView) findViewById(R.id.img_view_c);

        yulan_show_layout = (RelativeLayout) findViewById(R.id.yulan_show_layout_c);

        time = (TextView) findViewById(R.id.time_c);
        local = (TextView) findViewById(R.id.local_c);
        date = (TextView) findViewById(R.id.date_c);
        wd1 = (TextView) findViewById(R.id.wd1_c);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
        time.setTypeface(typeface);
        local.setTypeface(typeface);
        date.setTypeface(typeface);
        wd1.setTypeface(typeface);

        Intent it = getIntent();
        url = it.getStringExtra("imgUrl");
        currentPosition = it.getIntExtra("position_url", 0);
        but_img = it.getStringExtra("but_img");
        url_kc = it.getStringExtra("imgUrl_kc");
        img_s=new ArrayList<HashMap<String, String>>();
        img_u_kc=new ArrayList<File>();

        // The lists are other activities' static fields, shared by reference, so the arrow keys
        // see them as those activities left them; with no matching tag both lists stay empty.
        if (but_img != null && but_img.equals("wangluo_s")) {
            img_s = A_BiZhi_Activity.my_imgList;
        } else if (but_img != null && but_img.equals("kuanchuan_s")) {
            img_u_kc = A_Wenjiankuaichuan_Activity.kc_imgList;
        }else if(but_img != null && but_img.equals("upan_s")) {
        	img_u_kc = UPanBiZhiActivity.imgList;
        }

        // The dialog stays up until a handler case dismisses it; if neither imgUrl nor imgUrl_kc
        // is given, no message is posted and only the user can cancel it.
        progressDialog = ProgressDialog.show(this, null, "正在加载...");
        progressDialog.setCancelable(true);
        new Thread() {
            public void run() {
                // Only the web download happens on this thread before posting code 2; the two tags
                // post 3 or 4 and their decoding runs on the main thread.
                if (url != null && !url.equals("dangqian") && !url.equals("local")) {
                    bitmap = new WeakReference<Bitmap>(getHttpBitmap(url)).get();
                    Message m = new Message();
                    m.what = 2;
                    handler.sendMessage(m);
                } else if (url != null && url.equals("dangqian")) {
                    Message m = new Message();
                    m.what = 3;
                    handler.sendMessage(m);
                } else if (url != null && url.equals("local")) {
                    Message m = new Message();
                    m.what = 4;
                    handler.sendMessage(m);
                }

                // Independent of imgUrl: with both extras set, code 5 is posted last and, if its
                // file exists, replaces the first picture.
                if (url_kc != null) {
                    Message m = new Message();
                    m.what = 5;
                    handler.sendMessage(m);
                }
            }
        }.start();
        init();
    }

    private void init() {
        button_dianji = (Button) findViewById(R.id.shezhi_bizhi_dianji_c);
        button_no = (Button) findViewById(R.id.shezhi_bizhi_no_c);
        // The two animations start each other at every end, so the set button pulses without
        // stopping.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_anim_bizhi_anniu);
        final Animation animationEnd = AnimationUtils.loadAnimation(this, R.anim.list_anim_bizhi_anniu_end);
        button_dianji.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                button_dianji.startAnimation(animationEnd);
                animationEnd.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        button_dianji.startAnimation(animation);
                    }
                });
            }
        });

        // 设置壁纸
        button_dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the progressDialog field, so the later dismiss in handler case 1 closes
                // this dialog.
                progressDialog = ProgressDialog.show(
                        NewBiZhiYuLanActivity.this, null, "正在设置图片...");
                progressDialog.setCancelable(true);
                new Thread() {
                    @Override
                    public void run() {
                        // Saves whatever bitmap holds now; if no picture loaded, nothing is
                        // written but code 1 is still posted when an album path is known.
                        if (bitmap != null) {
                            try {
                                saveFile(bitmap, "/myBack.jpg");
                                try {
                                    if (bitmap != null) {
                                        bitmap = null;
                                    }
                                } catch (Exception e) {
                                }
                                System.gc();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null) progressDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "设置壁纸失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Returns before the success message, so a failed write keeps this
                                // screen open.
                                return;
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();

                            }
                        }
                        // A null album path is reported as a missing SD card and the preview stays
                        // open.
                        if (cu.ALBUM_PATH != null) {
                            Message m = new Message();
                            m.what = 1;
                            handler.sendMessage(m);
                        } else {
                            // Toast 只能在主线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "没有SD卡，无法设置壁纸！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    // 释放内存
    public void distoryBitmap() {
        // Drops only the bitmap_kc reference and asks for a collection; the bitmap field is not
        // touched.
        try {
            if (bitmap_kc != null) {
                bitmap_kc = null;
            }
        } catch (Exception e) {
        }

        System.gc();
    }

    /**
     * Returns null when the address is malformed, the connection fails or times out, or the data
     * is not a decodable image, since every exception is caught and printed.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileURL;
        Bitmap bitmap = null;
        try {
            myFileURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
            // Waits at most 6000 ms to connect and 6000 ms for each read.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // Sample size 2 halves both sides, so a 1920 by 1080 picture arrives as 960 by 540, a
            // quarter of the pixels.
            opt.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(is, null, opt);
            is.close();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {
        // Refreshes the shared album path first; when the directory lookup fails, the path keeps
        // its old value, which may still be null.
        File sdDir = SdUtils.getInstance().getSdFileDir_img(NewBiZhiYuLanActivity.this, "");
        if (sdDir != null) {
            cu.ALBUM_PATH = sdDir.getAbsolutePath();
        }
        // With no album path the method returns without writing and without throwing, so the
        // caller's catch block does not run.
        if (cu.ALBUM_PATH != null) {
            File dirFile = new File(cu.ALBUM_PATH);
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level; its result is not checked, so a
                // missing parent surfaces as an IOException from the stream below.
                dirFile.mkdir();
            }
            // fileName is appended directly, so it must begin with a slash, as "/myBack.jpg" does.
            File myCaptureFile = new File(cu.ALBUM_PATH + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(myCaptureFile));
            try {
                // Quality 100 is the highest JPEG setting; the finally block closes the file even
                // when compressing or flushing throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared bitmap reference and requests a collection before the framework tears
        // down the activity.
        try {
            if (bitmap != null) {
                bitmap = null;
            }
        } catch (Exception e) {
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Shows a picture loaded for index pos, on the UI thread, only if that picture is still the
     * current one (the index is taken before the loading thread starts).
     */
    private void showIfCurrent(final int pos, final Bitmap b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: pressing right twice quickly moves the index from 3 to 5; the download
                // for 4 may finish later and is dropped here because 4 no longer matches.
                if (pos != currentPosition) return;
                // Setting bitmap here, on the main thread, also makes the set button save this
                // picture; code 2 then fades it in and dismisses the dialog.
                bitmap = b;
                Message m = new Message();
                m.what = 2;
                handler.sendMessage(m);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the preview; the method then falls through, but no arrow branch matches
        // this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        if (but_img != null && but_img.equals("wangluo_s")) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Each arrow press shows a new dialog and stores it in progressDialog, replacing
                // the reference to any earlier one.
                progressDialog = ProgressDialog.show(this, null, "正在加载...");
                progressDialog.setCancelable(true);
                if (currentPosition > 0) {
                    currentPosition--;
                    // pos is captured before the thread starts, so showIfCurrent can compare it
                    // with the index once the download is done.
                    final int pos = currentPosition;
                    new Thread() {
                        public void run() {
                            showIfCurrent(pos, new WeakReference<Bitmap>(
                                    getHttpBitmap(img_s.get(
                                                    pos).get("downloadUrl"

                                    ))).get());
                        }
                    }.start();

                } else {
                    Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.cancel();

                }


            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                progressDialog = ProgressDialog.show(this, null,
                        "正在加载...");
                progressDialog.setCancelable(true);
                // Moves forward only while a later entry exists; with an empty list, size minus
                // one is -1, so the end notice shows.
                if (currentPosition < img_s.size() - 1) {
                    currentPosition++;
                    final int pos = currentPosition;
                    new Thread() {
                        public void run() {
                            showIfCurrent(pos, new WeakReference<Bitmap>(
                                    getHttpBitmap(img_s.get(pos).get("downloadUrl"))).get());
                        }
                    }.start();
                } else {
                    Toast.makeText(getApplication(), "到了最后一张", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.cancel();

                }

            }
        } else if (but_img != null && (but_img.equals("kuanchuan_s") || but_img.equals("upan_s"))) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                progressDialog = ProgressDialog.show(this, null, "正在加载...");
                progressDialog.setCancelable(true);

                if (currentPosition > 0) {
                    currentPosition--;
                    // File paths are decoded by handler code 5 on the main thread, so no loader
                    // thread is started here.
                    url_kc = img_u_kc.get(currentPosition).getPath();

                    Message m = new Message();
                    m.what = 5;
                    handler.sendMessage(m);
                } else {
                    Toast.makeText(getApplication(), "已经是第一张", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.cancel();

                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                progressDialog = ProgressDialog.show(this, null,
                        "正在加载...");
                progressDialog.setCancelable(true);
                if (currentPosition < img_u_kc.size() - 1) {
                    currentPosition++;
                    url_kc = img_u_kc.get(currentPosition).getPath();

                    Message m = new Message();
                    m.what = 5;
                    handler.sendMessage(m);
                } else {
                    Toast.makeText(getApplication(), "到了最后一张", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.cancel();

                }

            }
        }
        // Returns false for every key, so no key is reported as handled by this method.
        return false;
    }
}
