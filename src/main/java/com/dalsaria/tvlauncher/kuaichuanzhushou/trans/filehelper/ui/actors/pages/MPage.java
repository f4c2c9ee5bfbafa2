/*
 * Builds a full-screen file page as a scene2d group. It holds a background and logo, a button
 * labelled with the device's LAN address and port, a QR-code button, a free-space label, a hidden
 * toast, a hidden empty-list hint, two hidden mark overlays and a FileItemPage list (fp). Children
 * that other methods reach are named, and showNoDataHint and hideNoDataHint find them by name to
 * toggle the hint and rewrite the free-space label. Text actors may be built before their font
 * exists, so initFontWhenLoadFontOk has to run once fonts have loaded. Data fetching, item counts
 * and default focus all go through fp.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import android.os.Environment;
import android.text.Html;
import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.QR_code;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.Config;
import com.dalsaria.tvlauncher.kuaichuanzhushou.remote.Utils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ButtonActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.MarkView;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.MarkView2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TextActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ToastActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;
import com.dalsaria.tvlauncher.util.StorageUtil;

public class MPage extends BaseGroup {

    private ButtonActor btMark;
    private FileItemPage fp;
    private ButtonActor bt_text;
    private TextActor text2;
    /**
     * Starts true because the page is visible as soon as it is built, so show() does nothing until
     * hide() has run once.
     */
    private boolean isShowing = true;
    /**
     * These four are static, so every MPage shares them and each construction overwrites the
     * values read by the previous one.
     */
    static long mem_shengyu;
    static long mem_SDshengyu;
    static  long mem_zongliang;
    static  long mem_SDzongliang;
    /**
     * Formatted free-space text used only for the initial label; later refreshes call
     * StorageUtil.shengyuSize instead.
     */
    String kongjian_size=null;
    public MPage() {
        initView();
    }

    public void initView() {
        ImageActor bg = new ImageActor();
        bg.setBack("image/back_shezhi.jpg");
        bg.setNeedFixedStageCamera(true);
        bg.addInAdapterScreen(0, 0, Axis.DesWidth, Axis.DesHeight);
        addActor(bg);

        ImageActor logo = new ImageActor();
        logo.setNeedFixedStageCamera(true);
        logo.setBack("image/small_logo.png");
        logo.addInAdapterScreen(146, 954, 240, 80);
        addActor(logo);

        String local_ip = Utils.getSingleton().getLocalIpAddress();
        int mPorts = Config.PORT;
        String url = Html.fromHtml("http://" + local_ip + ":" + mPorts + "/wap").toString();
        QR_code.createQRImage(url);
        bt_text = new ButtonActor();
        bt_text.setBack("image/icon_qinglis.png");
        bt_text.setFocusBg("image/icon_qinglis_focus.png");
        bt_text.setName("filePage-ip");
        bt_text.setTextAndSize("电脑访问   http://" + local_ip + ":" + mPorts, 35);
        bt_text.addInAdapterScreen(670, 915, 760, 152);
        bt_text.setOrigin(bt_text.getWidth() / 2, bt_text.getHeight() / 2);
        addActor(bt_text);

        btMark = new ButtonActor();
        btMark.setBack("image/icon_qingli.png");
        btMark.setFocusBg("image/icon_qingli_focus.png");
        btMark.setName("filePage-mark");
        btMark.setFontByText("手机扫描二维码", 35);
        btMark.addInAdapterScreen(1430, 915, 338, 152);
        btMark.setOrigin(btMark.getWidth() / 2, btMark.getHeight() / 2);
        addActor(btMark);

        mem_shengyu = StorageUtil.getAvailableInternalMemorySize();
        mem_SDshengyu = StorageUtil.getAvailableExternalMemorySize();
        mem_zongliang = StorageUtil.getTotalInternalMemorySize();
        mem_SDzongliang = StorageUtil.getTotalExternalMemorySize();
        // Both available sizes are added only when external storage is mounted and its total
        // differs from the internal total; equal totals are treated as one volume, so only the
        // internal available size is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (mem_zongliang != mem_SDzongliang) {
                kongjian_size = String.valueOf(StorageUtil.formatFileSizecy(mem_shengyu + mem_SDshengyu));
            }else {
                kongjian_size = String.valueOf(StorageUtil.formatFileSizecy(mem_shengyu));
            }
        } else {
            kongjian_size = String.valueOf(StorageUtil.formatFileSizecy(mem_shengyu));
        }
        // Named "filePage-textsize" so the no-data hint methods can find this label and rewrite
        // its text.
        text2 = new TextActor();
        text2.addInAdapterScreen(1380, 855, 500, 72);
        text2.setFontByText("剩余空间：" + kongjian_size, 35);
        text2.setFontColor(Color.WHITE);
        text2.setName("filePage-textsize");
        text2.setTextAlign(TextActor.TEXT_ALIGN.left);
        text2.setTextMarginLeft(50);
        text2.setNeedFixedStageCamera(true);
        addActor(text2);

        //提示信息
        ToastActor toast = new ToastActor();
        toast.setName("hint-toast");
        toast.setBack("image/shadow.png");
        toast.addInAdapterScreen(510, 130, 800, 120);
        toast.setFontColor(Color.WHITE);
        toast.setNeedFixedStageCamera(true);
        toast.setZIndex(0);
        toast.setVisible(false);//默认隐藏
        addActor(toast);

        /**
         * 无数据提示
         */
        TextActor noDataHint = new TextActor();
        noDataHint.setName("nodata-hint");
        noDataHint.addInAdapterScreen(820, 450, 400, 72);
        noDataHint.setTextAndSize("暂无上传文件",55);
        noDataHint.setFontColor(Color.WHITE);
        noDataHint.setTextAlign(TextActor.TEXT_ALIGN.center);
        noDataHint.setTextMarginLeft(50);
        noDataHint.setNeedFixedStageCamera(true);
        noDataHint.setVisible(false);
        addActor(noDataHint);

        // Both mark overlays cover the whole design screen and are initialised up front but hidden
        // until something shows them.
        MarkView mv = new MarkView();
        mv.setName("markView");
        mv.setPosition(0,0);
        mv.setSize(Axis.DesWidth, Axis.DesHeight);
        mv.initView();
        mv.hide();
        addActor(mv);


        MarkView2 mv2=new MarkView2();
        mv2.setName("markView2");
        mv2.setPosition(0,0);
        mv2.setSize(Axis.DesWidth, Axis.DesHeight);
        mv2.initView();
        mv2.hide();
        addActor(mv2);

        fp = new FileItemPage();
        // Top edge works out to -H*1000 + (H*1000 + 850) = 850, so the very tall list grows
        // downward from y = 850 and has room for many rows.
        fp.setPosition(110, -Axis.DesHeight * 1000);
        fp.setSize(1700 ,Axis.DesHeight * 1000 + 850);

        fp.setMarginTop(180);

        // The culling rectangle is in fp's local coordinates and limits drawing to a 1700 by 850
        // area.
        fp.setCullingArea(Rectangle.tmp.set(0, 0, 1700, 850));
        fp.setName("fileItemPage");
        addActor(fp);
    }


    // 初始化文本 当文本字体加载完毕以后，可调用此方法
    public void initFontWhenLoadFontOk() {
        text2.initFont();
        bt_text.initFont();
        btMark.initFont();
        MarkView2.text2.initFont();
    }

    @Override
    public String getDefaultFocusStr() {
        String s = null;
        if (fp != null) {
            s = fp.getDefaultFocusStr();
        }
        if (s == null) {
            s = "filePage-mark";
        }
        return s;
    }

    /**
     * Synchronized and guarded by isShowing, so repeated calls do not reorder the group again;
     * toFront raises it above its siblings.
     */
    public synchronized void show() {
        if (!isShowing) {
            toFront();
            setVisible(true);
            isShowing = true;
        }
    }

    public synchronized void hide() {
        if (isShowing) {
            toBack();
            setVisible(false);
            isShowing = false;
        }
    }

    /**
     * 获取数据
     */
    public void fetchData() {
        fp.fetchData(true);
    }

    /**
     * The hint appears only when fp has no items, but the free-space label below is refreshed on
     * every call whatever the count.
     */
    public void showNoDataHint() {
        if (fp.getCount() == 0) {
            Actor a = findActor("nodata-hint");
            if (a != null) {
                TextActor ta = (TextActor) a;
                if (ta.getFont() == null) {
                    ta.initFont();
                }
                a.setVisible(true);
            }
        }

        //首页空间记录刷新
        Actor a_t = findActor("filePage-textsize");
        TextActor ta_t = (TextActor) a_t;
        ta_t.clear();
        ta_t.setFontByText("剩余空间：" + StorageUtil.shengyuSize(),35);


    }

    /**
     * Hides the empty-list hint and refreshes the free-space label the same way showNoDataHint
     * does.
     */
    public void hideNoDataHint() {
        Actor a = findActor("nodata-hint");
        if (a != null) {
            TextActor actor = (TextActor) a;
            a.setVisible(false);
        }
        //首页空间记录刷新
        int count = 0;
        count++;
        Log.e("Size+++AAAA++" + count, StorageUtil.shengyuSize());

        Actor a_t = findActor("filePage-textsize");
        TextActor ta_t = (TextActor) a_t;
        ta_t.clear();
        ta_t.setFontByText("剩余空间：" + StorageUtil.shengyuSize(),35);
    }

    @Override
    public void dispose() {
        super.dispose();
        // fp is also a child, so it is disposed explicitly after the group's own disposal.
        fp.dispose();
    }

    public int getFileItemCount() {
        // Returns 0 when the list was never built.
        return fp == null ? 0 : fp.getCount();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {

        super.drawChildren(batch, parentAlpha);
    }
}
