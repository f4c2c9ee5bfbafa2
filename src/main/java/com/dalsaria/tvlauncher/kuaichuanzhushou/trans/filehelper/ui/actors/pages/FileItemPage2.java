/*
 * Shows a vertical, key-scrolled list of received files stored in a SQLite table, and keeps it
 * current as new files arrive. The constructor opens the database and registers this page as the
 * listener of a broadcast receiver. fetchData then reads each row returned by queryAll and lays
 * out one FileItemActor2 per row. When the receiver reports a finished file, onFileUpLoadEnd
 * stores it and doAddNewOne slides the existing items one slot down and puts the new one on top.
 * Items are looked up by the name "fileitem-icon-N", where N is their slot counted from the top,
 * so renaming keeps names and slots in step; dispose closes the database and unregisters the
 * receiver.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.AlertGame;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertActivity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertBroadcastReceiver;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.database.SqliteManager;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.BaseScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FileItemActor2;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.FocusActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ScrollGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.UrlImgCallBack;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.FileTypeUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.ImageWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileItemPage2 extends ScrollPage implements
        AlertBroadcastReceiver.AlertReceiverCallBack {
    /**
     * Position and size of the top slot. doAddNewOne copies them from the current first item, or
     * sets defaults when the list is empty, and places the new item there.
     */
    private float py;
    private float px;
    private float w;
    private float h;

    private Timer timer;
    private SqliteManager sqliteManager;
    private AlertBroadcastReceiver receiver = null;

    /**
     * Number of items on the page; their names run from fileitem-icon-0 to
     * fileitem-icon-(count-1).
     */
    private int count;

    public FileItemPage2() {
        super();

        screenHeight = 1000f;
        screenWidth = 360f;

        // With these sizes the speed is 1000 / 95, about 10.5 per step.
        scrollSpeed = Math.max(screenHeight, screenWidth) / 95.0f;

        this.camera = new OrthographicCamera(screenWidth, screenHeight);
        this.camera.position.set(screenWidth / 2f, screenHeight / 2f, 0);
        this.camera.project(new Vector3(screenWidth, screenHeight, 0));
        this.camera.update();

        timer = new Timer();

        // Needs AlertActivity to exist already, since its instance is the context for the
        // database, the receiver and the image loader.
        this.sqliteManager = new SqliteManager(AlertActivity
                .getInstance());
        sqliteManager.open();

        // 接收通知
        receiver = new AlertBroadcastReceiver();
        receiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.trans.filehelper.action.alert");
        // A failed registration is ignored; the page then shows the stored list but gets no live
        // additions.
        try {
            AlertActivity.getInstance().registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
        ImageWorker.getInstance().setContext(AlertActivity.getInstance());
    }

    public void fetchData() {
        ArrayList<FileEntity> dataList = new ArrayList<FileEntity>();

        Cursor cursor = sqliteManager.queryAll();
        int mk = 0;
        while (cursor.moveToNext()) {
            FileEntity item = new FileEntity();
            String name = cursor.getString(cursor
                    .getColumnIndex("name"));
            int type = cursor.getInt(cursor
                    .getColumnIndex("filetype"));
            String path = cursor.getString(cursor
                    .getColumnIndex("path"));
            String time = cursor.getString(cursor
                    .getColumnIndex("time"));

            item.setName(name);
            item.setFilePath(path);
            item.setTime(time);
            // Maps the stored filetype number back to the enum; for a value outside 0–9 no setter
            // is called and the entity keeps its own default type.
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
            dataList.add(item);
            ++mk;
        }
        // The cursor is closed before any view is built, so addViews works only on the copied
        // list.
        cursor.close();
        addViews(dataList);
    }

    public void addViews(ArrayList<FileEntity> dataList) {
        int itemH = 284;
        int itemW = 300;
        int itemPad = 25;

        // Items stack downward from the page top: slot i sits at top - (i+1)*284 - 25*i, so on a
        // 1000-high page slot 0 is at y 716 and slot 1 at 407, 309 apart.
        int top = (int) super.getHeight();
        for (int i = 0; i < dataList.size() ; i++) {
            FileEntity data = dataList.get(i);
            addview(data, 30, top - (i + 1) * itemH - itemPad * i, itemW,
                    itemH, i, false);
        }

        count = dataList.size();

        // With an empty list no default focus is set and no images are requested.
        if (count > 0) {
            setDefaultFocusStr("fileitem-icon-" + 0);
            fetchImgs();
        }
    }

    private void fetchImgs() {
        for (int i = 0; i < count; i++) {
            // Lookup is by name, so only actors currently named 0..count-1 get their images
            // started.
            Actor actor = findActor("fileitem-icon-" + i);
            if (actor != null && actor instanceof UrlImgCallBack) {
                ((UrlImgCallBack) actor).beginFetchImg();
            }
        }
    }

    private void addview(FileEntity data, float x, float y, float width, float height, int index, boolean isNeedFetchImg) {
        FileItemActor2 itemActor = new FileItemActor2();
        // Builds the same "fileitem-icon-N" name that the other methods look up.
        itemActor.setName(String.format("%sicon-%d", "fileitem-", index));
        itemActor.setPosition(x, y);
        itemActor.setSize(width, height);
        itemActor.setFocusBg("image/alert_item_focus.png");
        itemActor.setOrigin(itemActor.getWidth() / 2, itemActor.getHeight() / 2);
        itemActor.setData(data);
        itemActor.setFontByText(data.getName(), 30);
        itemActor.setCamera(camera);
        addActor(itemActor);

        // addViews passes false and starts all images afterwards through fetchImgs; doAddNewOne
        // passes true so the single new item loads at once.
        if (isNeedFetchImg) {
            itemActor.beginFetchImg();
        }
    }

    @Override
    public void scroll(ScrollGroup.ScrollOrientation orientation) {
        synchronized (this) {
            Actor focusActor = this.getStage().getKeyboardFocus();
            if (focusActor != null) {
                Vector2 vct = new Vector2();
                focusActor.localToStageCoordinates(vct);

                float muDis = 0;
                boolean needScroll = false;
                switch (orientation) {
                    case up:
                        // Distance by which the focused item's top, plus the top margin, lies
                        // above the camera's top edge (camera y + screenHeight/2); a positive
                        // value means it is cut off.
                        muDis = vct.y + focusActor.getHeight()
                                + getMarginTop()
                                - screenHeight / 2
                                - camera.position.y;
                        if (muDis > 0) {
                            needScroll = true;
                        } else
                            needScroll = false;
                        break;
                    case down:
                        // Scrolls when the item's bottom, less the bottom margin, falls below the
                        // camera's bottom edge (camera y - screenHeight/2); the distance is the
                        // gap from the item's bottom to that edge plus the margin.
                        if ((vct.y - getMarginBottom() + screenHeight
                                / 2 - camera.position.y) < 0)
                            needScroll = true;
                        else
                            needScroll = false;
                        muDis = Math.abs(vct.y + screenHeight / 2
                                - camera.position.y)
                                + getMarginBottom();
                        break;
                    default:
                        break;
                }
                // Only records distance and direction in the inherited fields; nothing moves in
                // this method.
                if (needScroll) {
                    scrollDistance = muDis;
                    scrollOrientation = orientation;
                }
            }
        }
    }

    public synchronized void doOpen(Actor a) {
        if (a != null) {
            String name = a.getName();
            if (name != null && a instanceof FileItemActor2) {
                // Any exception while opening is swallowed, so a bad entry does nothing.
                try {
                    FileItemActor2 fa = (FileItemActor2) a;
                    FileEntity entity = fa.getData();
                    String mime = null;
                    // Media types get a fixed MIME; document and unknown types fall through to a
                    // MIME worked out from the file name.
                    switch (entity.getfType()) {
                        case apk:
                            mime = "application/vnd.android.package-archive";
                            break;
                        case img:
                            mime = "image/*";
                            break;
                        case video:
                            mime = "video/*";
                            break;
                        case mp3:
                            mime = "audio/*";
                            break;
                        case txt:
                            mime = "text/plain";
                            break;
                        case none:
                        case wps_excel:
                        case wps_pdf:
                        case wps_ppt:
                        case wps_word:
                            mime = FileTypeUtils.getInstance().getNoneTypeMime(
                                    entity.getName());
                            break;
                        default:
                            return;
                    }
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    File file = new File(entity.getFilePath());
                    intent.setDataAndType(Uri.fromFile(file), mime);
                    // Asks the package manager whether any activity can view this file; with none,
                    // the alert activity is quit with true instead of launching.
                    List<ResolveInfo> lst = AlertActivity
                            .getInstance().getPackageManager()
                            .queryIntentActivities(intent,
                                    PackageManager.GET_ACTIVITIES);
                    if (lst == null || lst.size() == 0) {
                        AlertActivity
                                .getInstance().quit(true);
                    } else {
                        // NEW_TASK is required because the launch goes through the application
                        // context rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AlertActivity
                                .getInstance()
                                .getApplicationContext()
                                .startActivity(intent);
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void doAddNewOne(final FileEntity entity) {
        final int pad = 25;
        final int time = 1;
        float delay = 0f;

        // shift the existing items down one slot, staggered
        for (int i = 0; i < count; i++) {
            final Actor curAct = findActor("fileitem-icon-" + i);
            if (curAct != null) {
                // Only the first item's geometry is captured; it marks slot 0, where the new item
                // will go.
                if (i == 0) {
                    px = curAct.getX();
                    py = curAct.getY();

                    w = curAct.getWidth();
                    h = curAct.getHeight();
                }
                final int nextIndex = i + 1;
                // Item i slides to slot i+1: target y = py - (25 + h*(i+1) + 25*i). With h 284,
                // item 0 drops 309 and item 1 drops 618, matching the addViews spacing. Starts are
                // staggered 0.05 s apart and each move takes 0.55 s.
                timer.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        curAct.addAction(Actions.moveTo(curAct.getX(), py
                                - (pad + curAct.getHeight() * (nextIndex) + pad
                                * (nextIndex - 1)), time * 0.55f));
                    }
                }, delay);
                delay += 0.05f;
            }
        }

        // For an empty list these defaults match slot 0 of addViews: x 30, size 300 by 284, y at
        // page height minus 284.
        if (count == 0) {
            px = 30;
            w = 300;
            h = 284;
            py = getHeight() - h;
        }

        // The new item is named count+1, not count, because the old last item is about to be
        // renamed to count. With 2 items the new one is icon-3, icons 1 and 0 become 2 and 1, then
        // icon-3 becomes icon-0.
        addview(entity, px, py, w, h, count + 1, true);
        count++;
        FocusActor curAct;
        // Renames in descending order so each name taken is already vacated; ascending order would
        // make findActor return the actor just renamed.
        for (int i = count - 2; i >= 0; i--) {
            curAct = (FocusActor) findActor("fileitem-icon-" + i);
            if (curAct != null) {
                curAct.setName(String.format("%sicon-%d", "fileitem-",
                        (i + 1)));
                // Focus links set for the old order no longer fit the new slots, so they are
                // cleared.
                curAct.setNextFocusDown(null);
                curAct.setNextFocusUp(null);
                curAct.setNextFocusLeft(null);
                curAct.setNextFocusRight(null);
            }
        }
        // the newly added item becomes the first one
        Actor newAct = findActor("fileitem-icon-" + count);
        if (newAct != null) {
            newAct.setName(String.format("%sicon-%d", "fileitem-", 0));
        }

        // If focus is on a file item, it moves to the new top item and the page scrolls up toward
        // it.
        Screen sc = AlertGame.getInstance().getScreen();
        if (sc instanceof BaseScreen) {
            Actor actor = ((BaseScreen) sc).getFocusActor();
            if (actor != null) {
                String name = actor.getName();
                if (name != null && name.contains("fileitem-icon-")) {
                    ((BaseScreen) sc).focusChange(
                            "fileitem-icon-0", (FocusActor) actor);
                    scroll(ScrollGroup.ScrollOrientation.up);
                }
            }

        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void dispose() {
        super.dispose();

        sqliteManager.close();
        // Unregistering a receiver that failed to register throws; that is ignored here.
        try {
            AlertActivity.getInstance().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onback(final FileEntity en) {
        onFileUpLoadEnd(en);
    }

    public void onFileUpLoadEnd(final FileEntity fileEntity) {
        // The row stores the enum ordinal as filetype, and fetchData turns that number back
        // through its 0–9 switch, so the enum order and that switch must agree. After a 0.55 s
        // delay the row is written, then the item is added on screen.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                sqliteManager.insertData(fileEntity.getName(),
                        fileEntity.getfType().ordinal(),
                        fileEntity.getFilePath(), fileEntity.getTime(),
                        fileEntity.getSize()
                );
                doAddNewOne(fileEntity);
            }
        }, 0.55f);
    }
}
