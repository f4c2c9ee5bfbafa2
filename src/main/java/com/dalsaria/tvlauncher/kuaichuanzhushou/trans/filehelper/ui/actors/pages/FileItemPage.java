/*
 * Shows received files as a vertically scrolling list of rows, each with an icon, name, size, time
 * and two buttons, backed by records in a local SQLite table. fetchData reads the records, and
 * addOnePage hands them in batches of about 15 to addViews on the render thread, which builds one
 * row per record with addview; focus moves in onItemSelectChanged queue further batches as the
 * focus nears the end. A broadcast receiver calls onback for each new file, which stores the
 * record and inserts a row at the top through doAddNewOne, while doOpen launches a viewer and
 * doDelete removes file, record and row. Rows are found by names ending in their position, so
 * every insert or delete renames the shifted rows and slides them to new slots on timers.
 * clearAndFetchNew keeps images and fonts loaded only for rows near the focused one.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.filemanager.tools.CmdUtil;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.StartGame;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertBroadcastReceiver;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.database.SqliteManager;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.AlbumnScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.BaseScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.DownScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FileButtonActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FileItemActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FileSizeActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FileTimeActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TextActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ToastActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.UrlImgCallBack;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.FileTypeUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;
import com.dalsaria.tvlauncher.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the receiver callback so new-file broadcasts reach onback; scroll, rollBack and
 * scrollToTop drive the inherited scroll state (camera, scrollDistance, scrollOrientation and the
 * rollback flags).
 */
public class FileItemPage extends ScrollPage implements AlertBroadcastReceiver.AlertReceiverCallBack {
    /**
     * Records read from the database, starting at the row offset held in count when fetchData ran;
     * addOnePage slices it by index.
     */
    private ArrayList<FileEntity> initDataList;
    /**
     * Number of rows currently built as actors; row names use indices 0 to count-1, so it is also
     * the index the next appended row gets.
     */
    private int count = 0;
    /**
     * Size of initDataList when it was last filled; addOnePage stops once alreadyAddPos reaches
     * initTotal - 1.
     */
    private int initTotal = 0;
    /**
     * Index of the last record passed to addViews, or -1 before any; the next batch starts right
     * after it.
     */
    private int alreadyAddPos = -1;
    /**
     * Batch size for loading records, and also the number of top rows that get animated moves and
     * loaded images after an insert.
     */
    private final int SINGLE_PAGE_COUNT = 15;
    /**
     * True while addViews is building rows, so focus moves and deletes do not queue another batch
     * meanwhile.
     */
    private boolean isAdding;
    /**
     * Lets addViews run fetchImgs and record the top slot only for its first non-empty batch.
     */
    private boolean isFirstAddData = true;
    private SqliteManager sqliteManager;
    /**
     * Row size used when doAddNewOne creates a row; addViews passes the same numbers as literals.
     */
    private float itemWidth = 1690, itemHeight = 224;
    /**
     * firstOnePosY is the y of the top slot that inserts and deletes measure from; firstOnePosX is
     * never assigned in this class, so it stays 0.
     */
    private float firstOnePosY, firstOnePosX;
    private AlertBroadcastReceiver receiver = null;
    /**
     * Batch bounds copied from addOnePage for its posted runnable, which reads them when it runs
     * on the render thread rather than when it is posted.
     */
    private int bIndex, eIndex;
    /**
     * Icons whose images and label fonts are currently loaded; clearAndFetchNew releases those
     * outside the focus window and rebuilds the list.
     */
    private ArrayList<FileItemActor> fetchImgList = new ArrayList<FileItemActor>();
    /**
     * Runs the delayed insert queued by onback and the delayed row removal queued by doDelete.
     */
    private Timer timer;
    /**
     * Carries the staggered slide animations; it is cleared before each insert or delete so older
     * moves do not fight the new target positions.
     */
    private Timer timer2;
    /**
     * Carries the fetchImgs call deferred until after an insert's slides.
     */
    private Timer timer3;
    /**
     * Adds a small jitter to the insert delay in onback.
     */
    private Random random = new Random();

    /**
     * The database is opened here and stays open until dispose, since fetchData, getImgsList,
     * onback and doDelete all read or write it. The receiver is registered for two broadcast
     * actions with this page as its listener; a registration failure is ignored, in which case
     * onback is never called.
     */
    public FileItemPage() {
        // Scroll speed scales with the design height, e.g. a design height of 1080 gives 4.5.
        setScrollSpeed(Axis.DesHeight / 240f);
        setRollBackDistance(80);
        timer = new Timer();
        timer2 = new Timer();
        timer3 = new Timer();
        sqliteManager = new SqliteManager(AndroidLauncher.getInstance());
        sqliteManager.open();
        receiver = new AlertBroadcastReceiver();
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trans.filehelper.action.alert");
        filter.addAction("com.trans.filehelper.action.closeMain");
        try {
            AndroidLauncher.getInstance().registerReceiver(receiver, filter);
        } catch (Exception e) {

        }
        ImageWorker.getInstance().setContext(AndroidLauncher.getInstance());
    }

    /**
     * Returns the list itself; a later fetchData clears that same list before creating a new one.
     */
    public ArrayList<FileEntity> getInitDataList() {
        return initDataList;
    }

    /**
     * Reloads the records in the order queryAll returns them, skipping the first count rows, which
     * are already on screen, then sets alreadyAddPos to count - 1. With isAddFirstPage it also
     * queues the first batch through addOnePage.
     */
    public void fetchData(boolean isAddFirstPage) {
        // The old list is cleared, not just dropped, so a caller holding it from getInitDataList
        // sees it empty.
        if (initDataList != null) {
            initDataList.clear();
        }
        initDataList = new ArrayList<FileEntity>();
        Cursor cursor = sqliteManager.queryAll();
        int i = 0;
        while (cursor.moveToNext()) {
            // i counts cursor rows; only rows with i >= count become entities, e.g. with count 15
            // rows 15 onward are kept.
            if (i >= count) {
                FileEntity item = new FileEntity();
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int type = cursor.getInt(cursor.getColumnIndex("filetype"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String size = cursor.getString(cursor.getColumnIndex("size"));
                item.setName(name);
                item.setFilePath(path);
                item.setTime(time);
                item.setSize(size);
                // The stored filetype number maps 0 through 9 onto FileType values; onback stores
                // the type's ordinal, so this switch and the enum order must agree. Any other
                // number makes no setfType call.
                switch (type) {
                    case 0:
                        item.setfType(FileEntity.FileType.apk);
                        break;
                    case 1:
                        item.setfType(FileEntity.FileType.img);
                        break;
                    case 2:
                        item.setfType(FileEntity.FileType.video);
                        break;
                    case 3:
                        item.setfType(FileEntity.FileType.mp3);
                        break;
                    case 4:
                        item.setfType(FileEntity.FileType.none);
                        break;
                    case 5:
                        item.setfType(FileEntity.FileType.txt);
                        break;
                    case 6:
                        item.setfType(FileEntity.FileType.wps_word);
                        break;
                    case 7:
                        item.setfType(FileEntity.FileType.wps_excel);
                        break;
                    case 8:
                        item.setfType(FileEntity.FileType.wps_ppt);
                        break;
                    case 9:
                        item.setfType(FileEntity.FileType.wps_pdf);
                        break;
                }
                initDataList.add(item);
            }
            i++;
        }
        cursor.close();
        // initTotal counts only the kept rows, not the skipped ones.
        initTotal = initDataList.size();
        alreadyAddPos = count - 1;
        if (isAddFirstPage) {
            addOnePage();
        }
    }

    /**
     * Builds the album list from every record stored with filetype 1, the number fetchData maps to
     * img; it returns null only when there is no database manager. The type is set directly rather
     * than read back from the cursor.
     */
    private ArrayList<FileEntity> getImgsList() {
        if (sqliteManager == null) {
            return null;
        }
        ArrayList<FileEntity> list = new ArrayList<FileEntity>();
        Cursor cursor = sqliteManager.queryByType(1);
        while (cursor.moveToNext()) {
            FileEntity item = new FileEntity();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            item.setName(name);
            item.setFilePath(path);
            item.setTime(time);
            item.setSize(size);
            item.setfType(FileEntity.FileType.img);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Queues the next batch and returns false once every record is placed. With 40 records the
     * batches cover 0-14, 15-29, then 30-39; with 31 records the second batch is 15-30, since 15
     * records beyond its start do not exceed the batch size. With no records, beginIndex 0 and
     * endIndex -1 give an empty batch, which makes addViews show the no-data hint.
     */
    private synchronized boolean addOnePage() {
        // alreadyAddPos of -1 bypasses this check, so the very first call always posts a batch,
        // even for an empty list.
        if (alreadyAddPos >= 0 && alreadyAddPos >= initTotal - 1) {
            return false;
        }
        int beginIndex = alreadyAddPos + 1;
        // endIndex is inclusive, hence the eIndex + 1 passed to subList.
        int endIndex = (initTotal - 1 - beginIndex) > SINGLE_PAGE_COUNT ? (alreadyAddPos + SINGLE_PAGE_COUNT) : (initTotal - 1);
        bIndex = beginIndex;
        eIndex = endIndex;
        // Scene actors are changed on the render thread, so the batch is posted there through
        // Gdx.app.postRunnable.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                addViews(bIndex, initDataList.subList(bIndex, eIndex + 1));
            }
        });
        return true;
    }

    /**
     * Appends one row per entity below the existing rows, numbering them from count on, then
     * advances count and alreadyAddPos. Row idx is placed at TOP - (idx+1)*224 - idx*50, so row 0
     * sits at TOP-224 and row 1 at TOP-498, a 274 pitch. The first row built takes default focus
     * on its open button; an empty result moves focus to the page marker and shows the parent's
     * no-data hint instead.
     */
    public synchronized void addViews(int beginIndex, List<FileEntity> dataList) {
        isAdding = true;
        // TOP is this page's own height, the edge the rows hang down from.
        int TOP = (int) super.getHeight();
        for (int i = 0; i < dataList.size(); i++) {
            int idx = i + count;
            FileEntity data = dataList.get(i);
            // Rows built here get neither image nor font yet (both flags false); fetchImgs or
            // clearAndFetchNew load them later.
            addview(data, 0, TOP - (idx + 1) * 224 - idx * 50, 1690, 224, idx, false, false);
            // Index 0 only occurs in a batch built while count was still 0.
            if (idx == 0) {
                setDefaultFocusStr("fileitem-bt1-0");
                // Focus is held by the screen, so the default focus is also set there and switched
                // on.
                Screen sc = StartGame.getInstance().getScreen();
                if (sc != null && sc instanceof BaseScreen) {
                    ((BaseScreen) sc).setDefaultFocus("fileitem-bt1-0");
                    ((BaseScreen) sc).FocusDefaultActorOn();
                }
                Actor textAct2 = findActor("fileitem-label-0");
                if (textAct2 != null) {
                    ((TextActor) textAct2).setNeedMargreen(true);
                }
            }
        }
        count += dataList.size();
        // alreadyAddPos follows the records actually added, e.g. beginIndex 15 with 15 entities
        // gives 29.
        alreadyAddPos = (beginIndex + dataList.size()) - 1;
        // count is still 0 only when this batch and every earlier one were empty.
        if (count == 0) {
            Screen sc = StartGame.getInstance().getScreen();
            if (sc != null && sc instanceof BaseScreen) {
                ((BaseScreen) sc).setDefaultFocus("filePage-mark");
                ((BaseScreen) sc).FocusDefaultActorOn();
            }
            // The parent is cast to MPage, so this page must be placed inside one.
            MPage page = (MPage) getParent();
            page.showNoDataHint();
        } else {
            if (isFirstAddData) {
                fetchImgs();
                isFirstAddData = false;
                // Records the same y that row 0 received, so inserts and deletes can compute slots
                // from it.
                firstOnePosY = getHeight() - 224;
            }
            isAdding = false;
        }
    }

    /**
     * Loads images and label fonts for the first min(count, 15) rows: end is count-1 when count is
     * below 15, otherwise 14. fetchImgList is replaced by these rows; rows it held before are not
     * released here.
     */
    private void fetchImgs() {
        int end = count < SINGLE_PAGE_COUNT ? count - 1 : SINGLE_PAGE_COUNT - 1;
        if (fetchImgList != null) {
            fetchImgList.clear();
        }
        for (int i = 0; i <= end; i++) {
            Actor icon = findActor("fileitem-icon-" + i);
            if (icon == null) {
                continue;
            }
            // Only icons implementing UrlImgCallBack are loaded, and they are then treated as
            // FileItemActor.
            if (icon instanceof UrlImgCallBack) {
                ((UrlImgCallBack) icon).beginFetchImg();
                fetchImgList.add((FileItemActor) icon);
                Actor label = findActor("fileitem-label-" + i);
                if (label != null) {
                    ((TextActor) label).initFont();
                    // Size and time labels share fixed names in every row, so they are looked up
                    // within the label's own group rather than by index.
                    Actor timeAct = label.getParent().findActor("fileitem-time");
                    if (timeAct != null) {
                        timeAct.setVisible(true);
                    }
                    Actor sizeAct = label.getParent().findActor("fileitem-size");
                    if (sizeAct != null) {
                        sizeAct.setVisible(true);
                    }
                }
            }
        }
    }

    /**
     * Builds one row group named fileitem-<index> and adds it to this page: background, icon
     * fileitem-icon-<index> holding the entity, name label fileitem-label-<index>, size and time
     * labels, an optional missing-file note, and the buttons fileitem-bt1-<index> (open) and
     * fileitem-bt2-<index> (delete). The rest of the class parses these names back with
     * split("-"). isNeedFont builds the text fonts now and shows size and time; otherwise they
     * wait for fetchImgs. isNeedFetchImg starts the image load at once.
     */
    private void addview(FileEntity data, float px, float py, float w, float h, int index, boolean isNeedFetchImg,
                         boolean isNeedFont) {
        BaseGroup itemGroup = new BaseGroup();
        itemGroup.setPosition(px, py);
        itemGroup.setSize(w, h);
        itemGroup.setName("fileitem-" + index);
        itemGroup.setNeedClip(false);
        // Origin at the centre so any scale or rotation acts around the row's middle.
        itemGroup.setOrigin(itemGroup.getWidth() / 2f, itemGroup.getHeight() / 2f);
        addActor(itemGroup);
        BaseActor bg = new BaseActor();//背景
        bg.setBack("image/item_bg.png");
        bg.addInAdapterScreen(0, 0, w, h);
        bg.setEnable(false);
        itemGroup.addActor(bg);
        FileItemActor itemActor = new FileItemActor();//图标
        itemActor.setName("fileitem-icon-" + index);
        itemActor.setPosition(24, 24);
        itemActor.setSize(312, 176);
        itemActor.setEnable(false);
        itemActor.setOrigin(itemActor.getWidth() / 2f, itemActor.getHeight() / 2f);
        itemActor.setData(data);
        itemGroup.addActor(itemActor);
        TextActor text2 = new TextActor();//文件名
        text2.setName("fileitem-label-" + index);
        text2.addInAdapterScreen(360, 117, 650, 60);
        // With isNeedFont the name font is built now through setFontByText; otherwise
        // setTextAndSize is used and fetchImgs later calls initFont on the label.
        if (isNeedFont) {
            text2.setFontByText(data.getName(), 42);
        } else {
            text2.setTextAndSize(data.getName(), 42);
        }
        text2.setTextAlign(TextActor.TEXT_ALIGN.left);
        text2.setTextMarginLeft(10);
        text2.setEnable(false);
        itemGroup.addActor(text2);
        FileSizeActor size = new FileSizeActor();//文件大小
        size.setName("fileitem-size");
        size.addInAdapterScreen(360, 57, 350, 50);
        File file = new File(data.getFilePath());
        // File.length returns 0 for a file that does not exist, so a missing file shows
        // StorageUtil's formatting of 0.
        long fileSize = file.length();
        String daxiao = null;
        daxiao = StorageUtil.FormetFileSize(fileSize);
        String size_daxiao = null;
        // A stored size of exactly "0B" is treated as unknown and replaced by the file's current
        // length; any other stored text is shown as is. data.getSize() must not be null here.
        if (!data.getSize().equals("0B")) {
            size_daxiao = data.getSize();
        } else {
            size_daxiao = daxiao;
        }
        size.setFontByText("文件大小:  " + size_daxiao, 24);
        size.setTextAlign(TextActor.TEXT_ALIGN.left);
        size.setTextMarginLeft(10);
        size.setEnable(false);
        // Size and time stay hidden until the row's font is loaded, and clearAndFetchNew hides
        // them again when it unloads the row.
        size.setVisible(isNeedFont);
        itemGroup.addActor(size);
        FileTimeActor text3 = new FileTimeActor();//文件时间
        text3.setName("fileitem-time");
        text3.addInAdapterScreen(360, 20, 350, 50);
        text3.setFontByText(data.getTime() + "", 24);
        text3.setTextAlign(TextActor.TEXT_ALIGN.left);
        text3.setTextMarginLeft(10);
        text3.setEnable(false);
        text3.setVisible(isNeedFont);
        itemGroup.addActor(text3);
        File f = new File(data.getFilePath());
        // The red note, meaning the file is missing, is added only when the path no longer exists;
        // it has no name, so renames never touch it.
        if (!f.exists()) {
            TextActor text4 = new TextActor();
            text4.addInAdapterScreen(650, 27, 650, 50);
            text4.setFontByText("(文件已丢失)", 30);
            text4.setFontColor(Color.RED);
            text4.setTextAlign(TextActor.TEXT_ALIGN.left);
            text4.setTextMarginLeft(10);
            text4.setEnable(false);
            itemGroup.addActor(text4);
        }
        FileButtonActor bt1 = new FileButtonActor();//打开按钮
        bt1.setBack("image/button_tianqi.png");
        bt1.setFocusBg("image/button_tianqi_c.png");
        bt1.setName("fileitem-bt1-" + index);
        bt1.setFontByText("打开", 40);
        bt1.addInAdapterScreen(1355, 46, 294, 137);
        bt1.setOrigin(bt1.getWidth() / 2f, bt1.getHeight() / 2f);
        // setIndex records the row position at build time; the renames in doAddNewOne and doDelete
        // change the button's name but not this index.
        bt1.setIndex(index);
        itemGroup.addActor(bt1);

        FileButtonActor bt2 = new FileButtonActor();//删除按钮
        bt2.setBack("image/button_tianqi.png");
        bt2.setFocusBg("image/button_tianqi_c.png");
        bt2.setName("fileitem-bt2-" + index);
        bt2.setFontByText("删除", 40);
        bt2.addInAdapterScreen(1055, 46, 294, 137);
        bt2.setOrigin(bt2.getWidth() / 2f, bt2.getHeight() / 2f);
        bt2.setIndex(index);
        itemGroup.addActor(bt2);
        if (isNeedFetchImg) {
            itemActor.beginFetchImg();
        }
    }

    /**
     * Moves focus one row up or down within the same button column and keeps the focused row in
     * view. The row index is the third dash-separated part of the focused name, e.g.
     * fileitem-bt2-4 gives 4, and moving down targets fileitem-bt2-5. At the top it does nothing;
     * at the bottom it starts a rollback bounce when more than three rows exist. Parse and cast
     * failures are swallowed.
     */
    public void onItemSelectChanged(BaseScreen screen, ScrollGroup.ScrollOrientation orientation) {
        Actor focus = getStage().getKeyboardFocus();
        if (focus == null) {
            return;
        }
        String name = focus.getName();
        // Only the open and delete buttons take part; the page marker and other actors are
        // ignored.
        if (!name.contains("fileitem-bt1") && !name.contains("fileitem-bt2")) {
            return;
        }
        try {
            String[] strs = name.split("-");
            int index = Integer.parseInt(strs[2]);
            int lastIndex = index;
            switch (orientation) {
                case up: {
                    if (index > 0) {
                        index--;
                    } else {
                        return;
                    }
                }
                break;
                case down: {
                    if (index < count - 1) {
                        index++;
                    } else {
                        if (count > 3) {
                            rollBack(orientation);
                        }
                        return;
                    }
                }
                break;
                default:
                    return;
            }
            // The same prefix with the new index keeps focus in the same button column; a missing
            // target leaves focus unchanged.
            Actor nextFocus = screen.findActor(strs[0] + "-" + strs[1] + "-" + index);
            if (nextFocus != null) {
                // The highlight flag moves from the label of the row being left to the label of
                // the row gaining focus.
                Actor textAct1 = findActor("fileitem-label-" + lastIndex);
                if (textAct1 != null) {
                    ((TextActor) textAct1).setNeedMargreen(false);
                }
                screen.setFocusActor(nextFocus.getName());
                // scroll measures the row of the stage's keyboard focus to decide whether the view
                // must move.
                scroll(orientation);
                screen.focusChange(nextFocus.getName(), (FocusActor) focus);
                Actor textAct2 = findActor("fileitem-label-" + index);
                if (textAct2 != null) {
                    ((TextActor) textAct2).setNeedMargreen(true);
                }
                // Once the target is within the last six rows the next batch is queued, e.g. with
                // count 15 moving to row 9 loads more; isAdding stops a second batch while one is
                // being built.
                if (index > (count - 7) && !isAdding) {
                    addOnePage();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void rollBack(ScrollGroup.ScrollOrientation orientation) {
        // Returns at once while a bounce is already running in either direction.
        if (isRollBackDowning || isRollBackUping) {
            return;
        }
        synchronized (this) {
            Actor focus = getStage().getKeyboardFocus();
            if (focus != null) {
                Group group = focus.getParent();
                if (group != null) {
                    Vector2 vec = new Vector2();
                    // Converts the row group's origin, its bottom-left corner, to stage
                    // coordinates.
                    group.localToStageCoordinates(vec);
                    switch (orientation) {
                        case down: {
                            // Only moving down bounces: the distance is the default rollback
                            // distance plus how far the row's bottom sits from the view's bottom
                            // edge (camera.position.y - screenHeight/2) plus the bottom margin;
                            // setting scrollDistance, scrollOrientation and isRollBackDowning
                            // hands the motion to the inherited scroller.
                            scrollDistance = getDefaultRollBackDis()
                                    + Math.abs(vec.y + screenHeight / 2f - camera.position.y) + getMarginBottom();
                            isRollBackDowning = true;
                            scrollOrientation = ScrollGroup.ScrollOrientation.down;
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sets an upward scroll whose distance is |camera.position.y| + screenHeight/2 when the camera
     * is below 0, else camera.position.y - screenHeight/2; e.g. a camera at -1000 with a 1080
     * screen height gives 1540. The culling rectangle starts one design height below the page top
     * and spans five design heights, so rows along the way are drawn.
     */
    private void scrollToTop() {
        synchronized (FileItemPage.class) {
            if (camera.position.y < 0) {
                scrollDistance = Math.abs(camera.position.y) + screenHeight / 2f;
            } else {
                scrollDistance = camera.position.y - screenHeight / 2f;
            }
            scrollOrientation = ScrollGroup.ScrollOrientation.up;
            setCullingArea(Rectangle.tmp2.set(0, getHeight() - Axis.DesHeight, Axis.DesWidth, Axis.DesHeight * 5));
        }
    }

    @Override
    public void scroll(ScrollGroup.ScrollOrientation orientation) {
        synchronized (this) {
            Actor focus = getStage().getKeyboardFocus();
            if (focus != null) {
                Group group = focus.getParent();
                if (group != null) {
                    String name = group.getName();
                    int index = 0;
                    try {
                        String[] names = name.split("-");
                        index = Integer.parseInt(names[1]);
                    } catch (Exception e) {
                    }
                    Vector2 vec = new Vector2();
                    group.localToStageCoordinates(vec);
                    boolean needScroll = false;
                    float muDis = 0;
                    switch (orientation) {
                        case left:
                            break;
                        case right:
                            break;
                        case up: {
                            muDis = vec.y + group.getHeight() + getMarginTop() - screenHeight / 2f - camera.position.y;
                            if (muDis > 0) {
                                needScroll = true;
                            } else {
                                needScroll = false;
                            }
                        }
                        break;
                        case down: {
                            if ((vec.y - getMarginBottom() + screenHeight / 2f - camera.position.y) < 0) {
                                needScroll = true;
                            } else {
                                needScroll = false;
                            }
                            muDis = Math.abs(vec.y + screenHeight / 2f - camera.position.y) + getMarginBottom();
                        }
                        break;
                        default:
                            break;
                    }
                    if (needScroll) {
                        // 70 extra units are added so the row clears the edge rather than stopping
                        // exactly on it.
                        scrollDistance = muDis + 70;
                        scrollOrientation = orientation;
                        // Culling runs from 1.5 design heights below the row to 2 design heights
                        // above it, so only nearby rows are drawn while moving.
                        setCullingArea(
                                Rectangle.tmp2.set(0, group.getY() - Axis.DesHeight * 1.5f, getWidth(), Axis.DesHeight * 3.5f));
                    }
                }
            }
        }
    }

    /**
     * Plays a wave over rows max(index-3, 1) to min(index+3, count-1), so row 0 is never included.
     * Each row overshoots its slot by a third of its height, above it for down and below it for
     * up, then settles back; both moves of the first row take 0.3 s and each later row's take
     * 0.055 s longer. The slot formula matches doDelete, e.g. row 2 of height 224 settles at
     * firstOnePosY - 508.
     */
    private void waveActions(int index, ScrollGroup.ScrollOrientation orientation) {
        int begin = index - 3 > 1 ? (index - 3) : 1;
        int end = index + 3 < count ? (index + 3) : (count - 1);
        float deley = .3f;
        for (int i = begin; i <= end; i++) {
            Actor actor = findActor("fileitem-" + i);
            if (actor != null) {
                // Clearing first makes a new wave replace, rather than stack on, any running move.
                actor.clearActions();
                float yy = firstOnePosY - (30 + actor.getHeight() * i)
                        - (i > 0 ? (i - 1) * 30 : 0);
                actor.addAction(Actions.sequence(
                        Actions.moveTo(actor.getX(),
                                (orientation == ScrollGroup.ScrollOrientation.down ? actor.getHeight() / 3f
                                        : -actor.getHeight() / 3f) + yy,
                                deley),
                        Actions.moveTo(actor.getX(), yy, deley)));
                deley += 0.055f;
            }
        }
    }

    /**
     * Opens the file behind a row's open button. The row index is parsed from the button name, the
     * entity comes from that row's icon, and its type picks a MIME type and an analytics event;
     * images instead switch to an album screen over every stored image record. Other types go out
     * as an ACTION_VIEW intent after checking that some activity can handle it; when none can,
     * office files and videos open a download screen and anything else shows a toast. All
     * exceptions are swallowed.
     */
    public synchronized void doOpen(Actor actor) {
        if (actor == null) {
            return;
        }
        String name = actor.getName();
        if (name == null) {
            return;
        }
        try {
            String[] strs = name.split("-");
            int idx = Integer.parseInt(strs[2]);
            Actor icon = findActor("fileitem-icon-" + idx);
            if (icon != null) {
                FileItemActor fa = (FileItemActor) icon;
                FileEntity entity = fa.getData();
                String mime = null;
                // none and the office types take their MIME type from the file name through
                // FileTypeUtils; any type not listed returns without opening.
                switch (entity.getfType()) {
                    case apk:
                        mime = "application/vnd.android.package-archive";
                        AndroidLauncher.getInstance().onEvent("apk");
                        break;
                    case img:
                        // The screen is switched before addAlbumn fills it, and the tapped file's
                        // name is passed along with the list.
                        AlbumnScreen as = new AlbumnScreen();
                        List<FileEntity> data = getImgsList();
                        StartGame.getInstance().setScreen(as);
                        as.addAlbumn(data, entity.getName());
                        AndroidLauncher.getInstance().onEvent("pic");
                        return;
                    case video:
                        mime = "video/*";
                        AndroidLauncher.getInstance().onEvent("video");
                        break;
                    case mp3:
                        mime = "audio/*";
                        AndroidLauncher.getInstance().onEvent("qita");
                        break;
                    case none:
                        AndroidLauncher.getInstance().onEvent("qita");
                        mime = FileTypeUtils.getInstance().getNoneTypeMime(entity.getName());
                        break;
                    case txt:
                        mime = "text/plain";
                        AndroidLauncher.getInstance().onEvent("qita");
                        break;
                    case wps_word:
                        mime = FileTypeUtils.getInstance().getNoneTypeMime(entity.getName());
                        AndroidLauncher.getInstance().onEvent("word");
                        break;
                    case wps_excel:
                        AndroidLauncher.getInstance().onEvent("qita");
                        mime = FileTypeUtils.getInstance().getNoneTypeMime(entity.getName());
                        break;
                    case wps_ppt:
                        mime = FileTypeUtils.getInstance().getNoneTypeMime(entity.getName());
                        AndroidLauncher.getInstance().onEvent("ppt");
                        break;
                    case wps_pdf:
                        mime = FileTypeUtils.getInstance().getNoneTypeMime(entity.getName());
                        AndroidLauncher.getInstance().onEvent("pdf");
                        break;
                    default:
                        return;
                }
                final File f = new File(entity.getFilePath());
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(f), mime);
                //若文件是本桌面自身的安装包，启动安装后结束当前进程
                PackageManager pm = AndroidLauncher.getInstance().getPackageManager();
                // The file is read as a package archive whatever its type; anything that is not
                // one yields null and skips this branch. When the branch runs the process is
                // killed, so nothing after it executes.
                PackageInfo info = pm.getPackageArchiveInfo(entity.getFilePath(), PackageManager.GET_ACTIVITIES);
                if (info != null && "com.dalsaria.tvlauncher".equals(info.packageName)) {
                    // Starting an activity from an application context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AndroidLauncher.getInstance().getApplicationContext().startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                // An empty result means no installed activity accepts this URI and MIME type.
                List<ResolveInfo> list = AndroidLauncher.getInstance().getPackageManager().queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
                if (list == null || list.size() == 0) {
                    if (FileTypeUtils.getInstance().isOffice(entity.getName())) {
                        // The first DownScreen argument is 1 for office files here and 0 for
                        // videos in the next branch; both are entered with 0.45 and end the call.
                        DownScreen ds = new DownScreen(1, intent);
                        ds.enter(0.45f);
                        return;
                    } else if (entity.getfType() == FileEntity.FileType.video) {
                        DownScreen ds = new DownScreen(0, intent);
                        ds.enter(0.45f);
                        return;
                    } else {
                        Actor hint = getParent().findActor("hint-toast");
                        if (hint != null) {
                            ToastActor hintToast = (ToastActor) hint;
                            // The toast is skipped while already showing, and its text, centring
                            // and 2 s show time are set only the first time, when it has no font
                            // yet; the text says no app was found to open this file type.
                            if (!hintToast.isShow()) {
                                if (hintToast.getFont() == null) {
                                    hintToast.setFontByText("没有找到应用打开该类型的文件", 50);
                                    hintToast.setTextAlign(TextActor.TEXT_ALIGN.center);
                                    hintToast.setDefaultShowtime(2f);
                                }
                                hintToast.show();
                            }
                        }
                        return;
                    }
                }
                // When SdUtils reports no present, writable SD card, the file is made readable by
                // all users and its parent folder readable and searchable by all, so the viewer,
                // another app, can read it through the file URI; the launch is then delayed 2 s on
                // libGDX's shared Timer.
                if(!SdUtils.getInstance().isSdExitAndWriteable()){
                    File parentDir = f.getParentFile();
                    if (parentDir != null) {
                        parentDir.setReadable(true, false);
                        parentDir.setExecutable(true, false);
                    }
                    f.setReadable(true, false);
                    Timer.schedule(new Timer.Task(){
                        @Override
                        public void run() {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AndroidLauncher.getInstance().getApplicationContext().startActivity(intent);
                        }
                    }, 2f);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AndroidLauncher.getInstance().getApplicationContext().startActivity(intent);
                }
            }
        } catch (Exception e) {

        }
    }

    //在列表顶部插入新条目，已有条目依次下移
    private synchronized void doAddNewOne(final FileEntity entity) {
        // With rows present the new row goes above them; with none, the else branch builds row 0
        // directly and reveals the list. Both branches cast the current screen to BaseScreen and
        // expect an actor named hintPage in it.
        if (count != 0) {
            MPage page = (MPage) getParent();
            page.hideNoDataHint();
            Screen sc = StartGame.getInstance().getScreen();//获取最底层场景
            HintPage hintPage = (HintPage) ((BaseScreen) sc).findActor("hintPage");
            // A showing hint page is hidden and focus moved to the first open button.
            if (hintPage.isShowing()) {
                hintPage.hide();
                Actor focus = ((BaseScreen) sc).getFocusActor();
                ((BaseScreen) sc).focusChange("fileitem-bt1-0", (FocusActor) focus);
                setDefaultFocusStr("fileitem-bt1-0");
            }
            // Pending image loads and slides from an earlier insert or delete are cancelled so
            // they do not act on rows about to be renumbered.
            timer3.clear();
            timer2.clear();
            // Focus jumps to row 0 in the column the user was in, and the view scrolls up toward
            // it.
            if (count > 1 && sc instanceof BaseScreen) {
                Actor focus = ((BaseScreen) sc).getFocusActor();
                if (focus != null) {
                    String name = focus.getName();//获取焦点对象的名字
                    if (name != null) {
                        if (name.contains("fileitem-bt1-")) {
                            ((BaseScreen) sc).focusChange("fileitem-bt1-0", (FocusActor) focus);
                            scroll(ScrollGroup.ScrollOrientation.up);
                            Actor textAct2 = findActor("fileitem-label-" + 0);
                            if (textAct2 != null) {
                                ((TextActor) textAct2).setNeedMargreen(true);
                            }
                        } else if (name.contains("fileitem-bt2-")) {
                            ((BaseScreen) sc).focusChange("fileitem-bt2-0", (FocusActor) focus);
                            scroll(ScrollGroup.ScrollOrientation.up);
                            Actor textAct2 = findActor("fileitem-label-" + 0);
                            if (textAct2 != null) {
                                ((TextActor) textAct2).setNeedMargreen(true);
                            }
                        }
                    }
                }
            }
            // At most 15 rows stay on screen after an insert: rows count-1 down to 15 are removed,
            // and alreadyAddPos is lowered once per step so later batches start from those records
            // again. Example: count 20 removes rows 19 to 15, leaving count 15 and alreadyAddPos
            // five lower. If alreadyAddPos falls below 0 the data is refetched without adding a
            // batch and trimming stops.
            if (count > SINGLE_PAGE_COUNT) {
                int i = count - 1;
                while (i >= SINGLE_PAGE_COUNT) {
                    if (alreadyAddPos < 0) {
                        fetchData(false);
                        break;
                    }
                    alreadyAddPos--;
                    Actor a = findActor("fileitem-" + i);
                    if (a != null) {
                        removeActor(a);
                        count--;
                    }
                    i--;
                }
            }
            // Every remaining row i slides to slot i+1 at firstOnePosY - (30 + h(i+1)) - 30i, e.g.
            // row 0 of height 224 moves to firstOnePosY - 254. The first 15 rows animate over 0.45
            // s with starts 0.015 s apart on timer2; any further rows jump straight to their slot.
            float deleayTime = 0;
            for (int i = 0; i < count; i++) {
                Actor curAct = findActor("fileitem-bt2-" + i);//删除按钮
                Actor btOpen = findActor("fileitem-bt1-" + i);//打开按钮
                if (curAct == null || !(curAct instanceof FileButtonActor)) {
                    continue;
                }
                final Group g = curAct.getParent();
                if (g == null) {
                    continue;
                }
                final int iI = i + 1;
                if (i < SINGLE_PAGE_COUNT) {
                    timer2.scheduleTask(new Timer.Task() {
                        @Override
                        public void run() {
                            g.addAction(Actions.moveTo(g.getX(),
                                    firstOnePosY - (30 + g.getHeight() * iI)
                                            - (iI - 1) * 30,
                                    .45f));
                        }
                    }, deleayTime);
                    deleayTime += .015f;
                } else {
                    g.setPosition(g.getX(), firstOnePosY - (30 + g.getHeight() * iI)
                            - (iI - 1) * 30);
                }
            }
            if (count == 0) {
                firstOnePosY = getHeight() - itemHeight;
            }
            //这里对头部信息赋值
            addview(entity, firstOnePosX, firstOnePosY, itemWidth, itemHeight, ++count, true, true);
            // The new row was just built at the top slot under the index count, after the
            // increment, so it cannot clash with the old indices 0 to count-2. Old rows are
            // renamed from i to i+1 from the highest index down, so no renamed row ever shares a
            // name with one not yet renamed. Example: with three old rows the new one is built as
            // 3, rows 2, 1, 0 become 3, 2, 1, then the new one becomes 0.
            for (int i = count - 2; i >= 0; i--) {
                Actor curAct = findActor("fileitem-bt2-" + i);//删除按钮
                Actor btOpen = findActor("fileitem-bt1-" + i);//打开按钮
                if (curAct == null || !(curAct instanceof FileButtonActor)) {
                    continue;
                }
                Group g = curAct.getParent();
                if (g == null) {
                    continue;
                }
                g.setName("fileitem-" + (i + 1));

                Actor icon = g.findActor("fileitem-icon-" + i);
                if (icon != null) {
                    icon.setName("fileitem-icon-" + (i + 1));
                }
                Actor label = g.findActor("fileitem-label-" + i);
                if (label != null) {
                    // Renamed labels lose the highlight flag, and each renamed button drops its
                    // explicit focus neighbours.
                    label.setName("fileitem-label-" + (i + 1));
                    ((TextActor) label).setNeedMargreen(false);
                }

                curAct.setName("fileitem-bt2-" + (i + 1));
                ((FocusActor) curAct).setNextFocusDown(null);
                ((FocusActor) curAct).setNextFocusUp(null);
                ((FocusActor) curAct).setNextFocusLeft(null);
                ((FocusActor) curAct).setNextFocusRight(null);
                btOpen.setName("fileitem-bt1-" + (i + 1));
                ((FocusActor) btOpen).setNextFocusDown(null);
                ((FocusActor) btOpen).setNextFocusUp(null);
                ((FocusActor) btOpen).setNextFocusLeft(null);
                ((FocusActor) btOpen).setNextFocusRight(null);
            }
            // The new row, still under index count, is renamed to index 0 last, once the old row 0
            // has become row 1; its size and time labels keep their fixed names.
            Actor curAct = findActor("fileitem-bt2-" + count);//删除按钮
            Actor btOpen = findActor("fileitem-bt1-" + count);//打开按钮
            if (curAct != null && curAct instanceof FileButtonActor) {
                Group g = curAct.getParent();
                if (g != null) {
                    g.setName("fileitem-" + 0);
                    Actor icon = g.findActor("fileitem-icon-" + count);
                    if (icon != null) {
                        icon.setName("fileitem-icon-" + 0);
                    }
                    Actor label = g.findActor("fileitem-label-" + count);
                    if (label != null) {
                        label.setName("fileitem-label-" + 0);
                    }
                    curAct.setName("fileitem-bt2-" + 0);
                    btOpen.setName("fileitem-bt1-" + 0);
                }
            }
            // Images and fonts for the top 15 rows load after 0.95 s, when the staggered 0.45 s
            // slides (last one starting at 0.21 s) have finished.
            timer3.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    fetchImgs();
                }
            }, .95f);
            // The earlier focus change pointed at the old row 0, now row 1, so focus moves again
            // to the new row 0 in the same column.
            Screen sc1 = StartGame.getInstance().getScreen();
            if (sc1 instanceof BaseScreen) {
                Actor focus = ((BaseScreen) sc1).getFocusActor();
                if (focus == null) {
                    return;
                }
                String name = focus.getName();
                if (name == null) {
                    return;
                }
                if (name.contains("fileitem-bt1-")) {
                    ((BaseScreen) sc1).focusChange("fileitem-bt1-0", (FocusActor) focus);
                    scroll(ScrollGroup.ScrollOrientation.up);
                    Actor textAct2 = findActor("fileitem-label-" + 0);
                    if (textAct2 != null) {
                        ((TextActor) textAct2).setNeedMargreen(true);
                    }
                } else if (name.contains("fileitem-bt2-")) {
                    ((BaseScreen) sc1).focusChange("fileitem-bt2-0", (FocusActor) focus);
                    scroll(ScrollGroup.ScrollOrientation.up);
                    Actor textAct2 = findActor("fileitem-label-" + 0);
                    if (textAct2 != null) {
                        ((TextActor) textAct2).setNeedMargreen(true);
                    }
                }
            }
        } else {
            // An empty list gets the row at the top slot with index 0; a sibling named onesPage,
            // if present, is hidden and removed and the parent page is shown.
            firstOnePosY = getHeight() - itemHeight;
            addview(entity, firstOnePosX, firstOnePosY, itemWidth, itemHeight, count, true, true);
            MPage page = (MPage) getParent();
            page.hideNoDataHint();
            Actor onesPage = page.getParent().findActor("onesPage");
            if (onesPage != null) {
                onesPage.setVisible(false);
                page.getParent().removeActor(onesPage);
                page.show();
            }
            // count is raised after addview so the row is built with index 0.
            count++;
            Screen sc = StartGame.getInstance().getScreen();
            HintPage hintPage = (HintPage) ((BaseScreen) sc).findActor("hintPage");
            if (hintPage.isShowing()) {
                hintPage.hide();
            }
            // Focus goes to the new open button, which also becomes this page's default focus.
            Actor focus = ((BaseScreen) sc).getFocusActor();
            ((BaseScreen) sc).focusChange("fileitem-bt1-0", (FocusActor) focus);
            setDefaultFocusStr("fileitem-bt1-0");
        }
    }

    /**
     * Time of the last accepted delete; doDelete ignores calls within 850 ms of it.
     */
    private long lastDeleteTime;

    /**
     * Deletes the row whose button was pressed: the file, its thumbnail and its database record go
     * at once, following rows are renamed one index down and slid up, and 0.6 s later the row
     * group itself is removed and focus restored. Calls within 850 ms of the previous accepted one
     * are ignored, e.g. calls at 1000 ms and 1500 ms drop the second. clearAndFetchNew runs at the
     * end to refresh which rows hold images.
     */
    public synchronized void doDelete(final BaseScreen screen, Actor actor) {
        long time = System.currentTimeMillis();
        if (time - lastDeleteTime < 850) {
            return;
        }
        // The timestamp is taken before the null checks, so even a call with no actor starts a new
        // 850 ms window.
        lastDeleteTime = time;
        if (actor == null) {
            return;
        }
        final String name = actor.getName();
        if (name == null) {
            return;
        }
        // Pending slides from an earlier insert or delete are cancelled before new targets are
        // set.
        timer2.clear();
        try {
            final String[] strs = name.split("-");
            final int index = Integer.parseInt(strs[2]);
            // isLast picks where focus goes after removal: the previous row if the deleted row was
            // last, otherwise the same name, which by then belongs to the following row.
            final boolean isLast = index == (count - 1);
            final Group parent = actor.getParent();
            if (parent != null) {
                Actor icon1 = parent.findActor("fileitem-icon-" + index);
                if (icon1 != null) {
                    FileItemActor fa = (FileItemActor) icon1;
                    FileEntity en = fa.getData();
                    if (en != null) {
                        final File f = new File(en.getFilePath());
                        if (f.exists()) {
                            f.delete();
                        }
                        // The thumbnail file is named by the MD5 of the file path inside the
                        // thumbnails directory.
                        String key = StringUtils.getInstance().md5(en.getFilePath());
                        File fthumb = new File(AppConfig.thumbsDir, key);
                        if (fthumb.exists()) {
                            fthumb.delete();
                        }
                        Log.d("FileItemPage", "删除数据库记录-->" + en.getFilePath());
                        // The record is removed by file name, not by path.
                        sqliteManager.deleteByName(en.getName());
                    }
                }
                float deleayTime = .35f;

                // The group is removed only after 0.6 s, so the following rows start sliding
                // first, and count drops at that point. An emptied list moves focus to the page
                // marker and shows the no-data hint; otherwise focus goes to the row chosen by
                // isLast and the view scrolls up, by a fixed 270 when the last of more than four
                // rows was removed.
                timer.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        parent.clearActions();
                        removeActor(parent);
                        count--;
                        if (count == 0) {
                            screen.focusChange("filePage-mark", null);
                            MPage page = (MPage) getParent();
                            page.showNoDataHint();
                        } else {
                            screen.focusChange(isLast ? (strs[0] + "-" + strs[1] + "-" + (index - 1)) : name, null);
                            Actor label = screen.findActor(isLast ? ("fileitem-label-" + (index - 1)) : ("fileitem-label-" + index));
                            if (label != null) {
                                ((TextActor) label).setNeedMargreen(true);
                            }
                            if (isLast && (count > 4)) {
                                scrollByDistance(ScrollGroup.ScrollOrientation.up, 270);
                            } else {
                                scroll(ScrollGroup.ScrollOrientation.up);
                            }
                            // Same prefetch rule as in onItemSelectChanged, measured from index -
                            // 1.
                            if (((index - 1) > (count - 7)) && !isAdding) {
                                addOnePage();
                                return;
                            }
                            return;
                        }
                        MPage page = (MPage) getParent();
                        page.showNoDataHint();
                    }
                }, 0.6f);

                // Rows after the deleted one go from index i to i-1 in ascending order and slide
                // to slot i-1; slot k is firstOnePosY - (30 + hk) - (k-1)30, which for h 224 is
                // firstOnePosY - 254k, e.g. slot 0 is firstOnePosY and slot 1 is 254 lower. Only
                // the first five rows animate, starting at 0.35 s and 0.02 s apart, over 0.45 s;
                // the rest jump at once.
                int itemMoveingCount = 0;
                for (int i = index + 1; i < count; i++) {
                    // strs[0] and strs[1] rebuild the pressed button's prefix, so the loop walks
                    // that column and finds each row's open button by its fileitem-bt1 name.
                    Actor curAct = findActor(strs[0] + "-" + strs[1] + "-" + i);
                    Actor btOpen = findActor("fileitem-bt1-" + i);//打开按钮
                    if (curAct == null || !(curAct instanceof FileButtonActor)) {
                        continue;
                    }
                    Group g = curAct.getParent();
                    if (g == null) {
                        continue;
                    }
                    g.setName("fileitem-" + (i - 1));

                    Actor icon = g.findActor("fileitem-icon-" + i);
                    if (icon != null) {
                        icon.setName("fileitem-icon-" + (i - 1));
                    }
                    Actor label = g.findActor("fileitem-label-" + i);
                    if (label != null) {
                        label.setName("fileitem-label-" + (i - 1));
                    }

                    curAct.setName(strs[0] + "-" + strs[1] + "-" + (i - 1));
                    ((FocusActor) curAct).setNextFocusDown(null);
                    ((FocusActor) curAct).setNextFocusUp(null);
                    ((FocusActor) curAct).setNextFocusLeft(null);
                    ((FocusActor) curAct).setNextFocusRight(null);
                    btOpen.setName("fileitem-bt1-" + (i - 1));
                    ((FocusActor) btOpen).setNextFocusDown(null);
                    ((FocusActor) btOpen).setNextFocusUp(null);
                    ((FocusActor) btOpen).setNextFocusLeft(null);
                    ((FocusActor) btOpen).setNextFocusRight(null);
                    final int iI = i - 1;
                    final Group g_tmp = g;
                    if (itemMoveingCount < 5) {
                        timer2.scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                g_tmp.addAction(Actions.moveTo(g_tmp.getX(),
                                        firstOnePosY - (30 + g_tmp.getHeight() * iI)
                                                - (iI - 1) * 30,
                                        .45f));
                            }
                        }, deleayTime);
                        deleayTime += .02f;
                    } else {
                        int iII = i - 1;
                        g.setPosition(g.getX(), firstOnePosY - (30 + g.getHeight() * iII)
                                - (iII - 1) * 30);
                    }
                    itemMoveingCount++;
                }
            } else {
                // Without a parent group nothing is deleted or scheduled.
                return;
            }
            clearAndFetchNew();
        } catch (Exception e) {

        }
        return;
    }

    public int getCount() {
        return count;
    }

    /**
     * Overwrites the row counter without touching any actors, although row names and slots are
     * derived from it.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Unregisters the receiver, ignoring any error such as it not being registered, cancels the
     * tasks pending on the three timers, and closes the database.
     */
    @Override
    public void dispose() {
        super.dispose();
        try {
            AndroidLauncher.getInstance().unregisterReceiver(receiver);
        } catch (Exception ex) {

        }
        timer.clear();
        timer2.clear();
        timer3.clear();
        sqliteManager.close();
    }

    /**
     * Keeps images and fonts loaded only for rows within seven of the focused row. The focused
     * index comes from its name, or 0 for the page marker; the window runs from max(index-7, 0) to
     * min(index+7, count), e.g. focus on row 10 with count 12 gives 3 to 12. Rows in fetchImgList
     * outside it lose image, font, size and time; then rows in the window are loaded if not yet
     * fetched. An unparseable focus name ends the call.
     */
    public synchronized void clearAndFetchNew() {
        Actor cFous = getStage().getKeyboardFocus();
        if (cFous != null) {
            int initPos, begin, end;
            try {
                String name = cFous.getName();
                if (name.equals("filePage-mark")) {
                    initPos = 0;
                } else {
                    String[] strs = name.split("-");
                    initPos = Integer.parseInt(strs[2]);
                }
                begin = (initPos - 7 > 0) ? (initPos - 7) : 0;
            } catch (Exception e) {
                return;
            }
            end = (initPos + 7 < count) ? (initPos + 7) : count;
            // Icons are matched by their current names, so this must run after any renaming for
            // the window to cover the right rows.
            for (FileItemActor fileActor : fetchImgList) {
                String name = fileActor.getName();
                try {
                    String[] strs = name.split("-");
                    int index = Integer.parseInt(strs[2]);
                    if (index >= begin && index <= end) {
                        continue;
                    } else {
                        fileActor.clearImg();
                        Actor label = findActor("fileitem-label-" + index);
                        if (label != null) {
                            ((TextActor) label).clearFont();
                            Actor timeAct = label.getParent().findActor("fileitem-time");
                            if (timeAct != null) {
                                timeAct.setVisible(false);
                            }
                            Actor sizeAct = label.getParent().findActor("fileitem-size");
                            if (sizeAct != null) {
                                sizeAct.setVisible(false);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            fetchImgList.clear();
            // The loop returns at the first index without an icon, so an end equal to count stops
            // there, as does any gap in the numbering.
            for (int i = begin; i <= end; i++) {
                Actor a = findActor("fileitem-icon-" + i);
                if (a == null) {
                    return;
                } else {
                    // A hidden icon inside the window is made visible again.
                    if (!a.isVisible()) {
                        a.setVisible(true);
                    }
                    FileItemActor ma = (FileItemActor) a;
                    fetchImgList.add((FileItemActor) a);
                    // Already fetched rows are only re-listed, not reloaded.
                    if (!ma.isAlreadyFetchImg()) {
                        ma.beginFetchImg();
                        Actor label = findActor("fileitem-label-" + i);
                        if (label != null) {

                            ((TextActor) label).initFont();
                            Actor timeAct = label.getParent().findActor("fileitem-time");
                            if (timeAct != null) {
                                timeAct.setVisible(true);
                            }
                            Actor sizeAct = label.getParent().findActor("fileitem-size");
                            if (sizeAct != null) {
                                sizeAct.setVisible(true);
                            }
                        }
                    }
                }
            }
        }
    }

    //随机延迟后将文件写入数据库并加入列表
    @Override
    public synchronized void onback(final FileEntity fileEntity) {
        // Pending image loads and slides are cancelled first, since the insert will renumber rows.
        timer3.clear();
        timer2.clear();
        // The insert runs 0.25 to 0.30 s later, random.nextFloat()/20 adding under 0.05 s. The
        // record is stored with the type's ordinal as its filetype, which fetchData maps back,
        // before doAddNewOne builds the row and tongjiType reports the extension.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                sqliteManager.insertData(fileEntity.getName(), fileEntity.getfType().ordinal(), fileEntity.getFilePath(),fileEntity.getTime(), fileEntity.getSize());
                doAddNewOne(fileEntity);
                tongjiType(fileEntity);
            }
        }, 0.25f + random.nextFloat() / 20f);
    }

    /**
     * Sends an analytics event chosen by file extension, compared case-insensitively: the image
     * extensions give zm_TuPian, apk gives zm_APK, the listed video extensions and mp3 give
     * zm_YinPing, the office formats, pdf and txt give zm_WenDang, and anything else gives
     * zm_other.
     */
    public synchronized void tongjiType(FileEntity fileEntity) {
        // The extension is the text after the last dot; a path with no dot yields the whole path,
        // which ends up as zm_other.
        String extension = fileEntity.getFilePath().substring(fileEntity.getFilePath().lastIndexOf(".") + 1);//文件扩展名
        String eventId;
        if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("gif")) {
            eventId = "zm_TuPian";
        } else if (extension.equalsIgnoreCase("apk")) {
            eventId = "zm_APK";
        } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("rmvb") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mpeg") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("mp3")) {
            eventId = "zm_YinPing";
        } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx") || extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("pptx") || extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pdf") || extension.equalsIgnoreCase("txt")) {
            eventId = "zm_WenDang";
        } else {
            eventId = "zm_other";
        }
        if (!eventId.equals("")) {
            AndroidLauncher.getInstance().onEvent(eventId);
        }
    }
}
