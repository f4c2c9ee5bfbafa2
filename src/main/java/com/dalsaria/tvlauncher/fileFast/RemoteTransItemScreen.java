/*
 * Runs a TV screen that lists files pushed to the device by the upload web server, lets the remote
 * open or delete them, and shows the server address, a QR-code button and the free storage. The
 * constructor opens the SQLite store and registers two receivers. init() builds the header, then
 * the scrolling grid that initUploadFileData/fetchData fill from the database, with one row per
 * file. Each row has an open (op1) and a delete (op2) focus target whose tag ends in a numeric id
 * starting at baseId, and the key handlers move focus by rebuilding those tags. Opening may fall
 * back to a server-supplied app list and a dialog, and InstallAppReceiver finishes the open once
 * that app is installed.
 */
package com.dalsaria.tvlauncher.fileFast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.UpLoadUsedApp;
import com.dalsaria.tvlauncher.dialog.UploadFileOpenFileDialog;
import com.dalsaria.tvlauncher.upLoadFile.FileOnUploadBroadcastReceiver;
import com.dalsaria.tvlauncher.upLoadFile.ScrollRelativeLayout;
import com.dalsaria.tvlauncher.upLoadFile.UploadFileView;
import com.dalsaria.tvlauncher.upLoadFile.connector.Paintable;
import com.dalsaria.tvlauncher.upLoadFile.connector.Scrolled;
import com.dalsaria.tvlauncher.upLoadFile.connector.Touched;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;
import com.dalsaria.tvlauncher.upLoadFile.db.UploadFileSqliteManager;
import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.ThumbnailImageWorker;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.UploadfilePathConfig;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.FButton5;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.NScrollView;
import com.dalsaria.tvlauncher.upLoadFile.loadUI.NView;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.NetworkUtil;
import com.dalsaria.tvlauncher.util.OkHttpManager;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.StorageUtil;
import com.dalsaria.tvlauncher.util.StringUtils;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.util.WindowManagerUtils;
import com.dalsaria.ZMApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives upload callbacks through FileOnUploadReceiverCallBack, and every successful upload
 * reloads the whole list.
 */
public class RemoteTransItemScreen extends Screen implements FileOnUploadBroadcastReceiver.FileOnUploadReceiverCallBack {


    /**
     * Scroll container that holds the current grid; initGridView swaps the grid inside it on every
     * reload.
     */
    private NScrollView gridScrollView;

    /**
     * Rows are picked by Config.lang and columns by meaning; column 1 is the placeholder shown
     * when the server address holds no dot.
     */
    private String[][] lang = {{"退出","暂无", "在浏览器中输入网址", "方法一:","方法二:", "小贴士:请确保您的手机和电视连在同一局域网内", "或"},
            {"退出","暫無","在瀏覽器中輸入網址", "方法一:","方法二:","小貼士:請確保您的手機和電視連在同一局域網內", "或"}};

    private WindowManagerUtils windowManagerUtils;

    private String defaultTag = UploadFileView.class.getSimpleName();

    /**
     * The QR button's tag contains defaultTag, so the key handlers that check for defaultTag also
     * treat the QR button as part of the list; its suffix "qr" is not a number.
     */
    private final String QRtag = defaultTag + "op1-qr";
    private FButton5 showQR;
    private TextView noneFile;
    private ScrollRelativeLayout grid;
    private NView paintView;

    private FileOnUploadBroadcastReceiver receiver = null;
    private TextView tvToastMesssage;
    /**
     * Id of the first list row, so rows get ids baseId, baseId+1 and so on; for example, three
     * files give 1000, 1001 and 1002.
     */
    private int baseId = 1000;
    /**
     * Number of rows added since the last reset, which is also the offset for the next row's id.
     */
    private int curTotal;
    /**
     * Time of the last accepted key press, read by isLongPressed to throttle repeats.
     */
    private long lastKeyPressTime;
    /**
     * Formatted free-space text, computed once when the header is built.
     */
    String kongjian_size = "";
    private UploadFileSqliteManager sqliteManager;

    /**
     * 上次是否删除操作
     */
    private boolean isLastDoDelete;
    /**
     * Tag of the delete button pressed last, for example defaultTag + "op2-1003"; fetchData reads
     * its numeric part to put focus back near the removed row.
     */
    private String lastDeleteTag;

    /**
     * 云端APP
     */
    private ArrayList<UpLoadUsedApp> uploadUsedAppsSource = new ArrayList<>();
    private String filePathToOpen;//准备打开的文件路径
    private String packageNameToOpen;//准备打开的文件使用的软件包名

    /**
     * The order matters: receivers are registered and the database is opened here, before init()
     * calls initUploadFileData, which queries that database.
     */
    public RemoteTransItemScreen(Context context) {
        super(context);
        windowManagerUtils = new WindowManagerUtils(context);
        tvToastMesssage = WindowManagerUtils.newTextViewWithRelativeLayout(context, "");
        register();
        ThumbnailImageWorker.getInstance().setContext(ZMApplication.getInstance());
        Base.finshback = false;


        sqliteManager = new UploadFileSqliteManager(ZMApplication.getInstance());
        // Stays open for the life of the screen and is closed only in back().
        sqliteManager.open();
    }


    /**
     * Draws the title and the empty-list hint first, then the address bar, QR button, storage text
     * and grid, then loads rows and starts the app-list request.
     */
    @Override
    public void init() {
        super.init();

        Context context = Base.getInstance();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        TextView t;
        String title = "文件快传";
        t = new TextView(context);
        t.setText(title);
        // Axis.scale gives a size in pixels, and dividing by scaledDensity turns it back into the
        // sp value that setTextSize expects, so text keeps its design size on any screen.
        t.setTextSize(Axis.scale(52) / dm.scaledDensity);
        t.setTextColor(0xffffffff);
        super.addView(t, UIFactory.createRelativeLayoutParams(120, 60, 600, 60, false));


        noneFile = new TextView(context);
        noneFile.setText("请确保您的手机和电视,处在同一局域网中");
        noneFile.setTextSize(Axis.scale(42) / dm.scaledDensity);
        noneFile.setTextColor(0xffffffff);

        // Placed just below the vertical centre; initUploadFileData shows it only while the
        // database is empty.
        super.addView(noneFile, UIFactory.createRelativeLayoutParams(Config.width / 2 - 350, Config.height / 2 + 50, 800, 55, false));


        fileUploadContentView(dm);
        initUploadFileData();
        // The request runs asynchronously, so until it answers, uploadUsedAppsSource is empty and
        // openWith cannot offer any download dialog.
        getRecommendAppToOpen();
    }

    /**
     * 获取云端推荐APP
     */
    private void getRecommendAppToOpen() {
        // Fetches the recommended-app list and replaces the contents of uploadUsedAppsSource with
        // the parsed "list" array; an error callback changes nothing.
        OkHttpManager.get(null, "http://api.launcher.example/Admin/Thirdpart/uplist/", new OkHttpManager.OkHttpCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The list is cleared before parsing, so a reply that fails to parse leaves it
                    // empty rather than holding stale entries.
                    if (uploadUsedAppsSource != null) {
                        uploadUsedAppsSource.clear();
                        if (result != null) {
                            JSONObject jsontoparser = null;
                            jsontoparser = new JSONObject(result);
                            JSONArray jsonArray = jsontoparser.optJSONArray("list");
                            // Gson maps each JSON object in the array to UpLoadUsedApp; openWith
                            // later matches these entries by getPackname().
                            ArrayList<UpLoadUsedApp> m = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<UpLoadUsedApp>>() {
                            }.getType());
                            uploadUsedAppsSource.addAll(m);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets up two receivers: upload broadcasts go to onUploadSuccess through the listener, and
     * package installs go to InstallAppReceiver; back() unregisters both.
     */
    private void register() {
        receiver = new FileOnUploadBroadcastReceiver();
        installAppReceiver = new InstallAppReceiver();
        receiver.setListener(this);

        //注册文件上传的广播接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dnagbeimarket.fileupload.action");
        try {
            Base.getInstance().registerReceiver((receiver), filter);

            //注册安装监听
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED is only delivered to filters with the "package" data scheme, so
            // without this line the install receiver would never fire.
            intentFilter.addDataScheme("package");
            Base.getInstance().registerReceiver(installAppReceiver, intentFilter);
        } catch (Exception e) {

        }
    }


    /**
     * Replaces the grid with a new one-column layout that shows three rows at a time, so a reload
     * never stacks old rows under new ones.
     */
    private void initGridView() {
        if (grid != null) {
            gridScrollView.removeView(grid);
        }

        grid = new ScrollRelativeLayout(Base.getInstance());
        grid.setTag("grid");
        grid.setCol(1);
        grid.setShowRow(3);
        grid.setFv(paintView);
        gridScrollView.addView(grid);

    }


    private InstallAppReceiver installAppReceiver;


    /**
     * Builds the address bar, QR button, free-space label, scroll view and paint overlay, using
     * layout positions in design units.
     */
    private void fileUploadContentView(DisplayMetrics dm) {
        Context context = Base.getInstance();
        TextView textView = new TextView(context);
        // WebServer.addr is only shown when it contains a dot, which a dotted IPv4 address always
        // does; otherwise the lang placeholder text appears.
        textView.setText("电脑访问 http://" + (WebServer.addr.indexOf('.') < 0 ? lang[Config.lang][1] : WebServer.addr));
        textView.setBackgroundResource(R.drawable.icon_qinglis);
        textView.setTextSize(Axis.scale(40) / dm.scaledDensity);
        textView.setTextColor(0xffffffff);
        textView.setGravity(Gravity.CENTER);
        super.addView(textView, UIFactory.createRelativeLayoutParams(560, 50, 800, 100, false));

        showQR = new FButton5(context);
        showQR.setText("手机扫描二维码");
        showQR.setBack(R.drawable.icon_qr);
        showQR.setFront(R.drawable.icon_qr_focus);
        showQR.setFs(40);
        showQR.setCx(0.5f);
        showQR.setCy(0.6f);
        showQR.setTextColor(0xffffffff);
        showQR.setTag(QRtag);
        super.addView(showQR, UIFactory.createRelativeLayoutParams(1330, 42, 400, 130, false));

        // Free space adds up internal and external storage only when external storage is mounted
        // and its total size differs from the internal total; matching totals are taken as the
        // same volume, so it is counted once.
        long mem_shengyu = StorageUtil.getAvailableInternalMemorySize();//手机剩余内存
        long mem_SDshengyu = StorageUtil.getAvailableExternalMemorySize();//SD卡剩余
        long mem_zongliang = StorageUtil.getTotalInternalMemorySize();//手机内存
        long mem_SDzongliang = StorageUtil.getTotalExternalMemorySize();//SD卡内存
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {//检查是否存在
            if (mem_zongliang != mem_SDzongliang) {//存在则进行剩余空间判断
                kongjian_size = String.valueOf(StorageUtil
                        .formatFileSizecy(mem_shengyu + mem_SDshengyu));
            } else {
                kongjian_size = String
                        .valueOf(StorageUtil.formatFileSizecy(mem_shengyu));
            }
        } else {
            kongjian_size = String
                    .valueOf(StorageUtil.formatFileSizecy(mem_shengyu));
        }

        TextView laveSpace = new TextView(Base.getInstance());
        laveSpace.setText("剩余空间: " + kongjian_size);
        laveSpace.setTextSize(Axis.scale(38) / dm.scaledDensity);
        laveSpace.setTextColor(0xffffffff);
        laveSpace.setGravity(Gravity.CENTER_VERTICAL);
        super.addView(laveSpace, UIFactory.createRelativeLayoutParams(1365, 145, 400, 60, false));

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The scroll view is inflated from a layout so it has the NScrollView type; touch and
        // scroll hooks are set on it next.
        gridScrollView = (NScrollView) layoutInflater.inflate(R.layout.sv, null);
        // Any touch or scroll hides the grid's hide-able content, and returning false lets the
        // scroll view keep handling the touch.
        gridScrollView.setTouched(new Touched() {
            @Override
            public boolean touched(MotionEvent event) {
                grid.setHide(true);
                return false;
            }
        });
        gridScrollView.setScrolled(new Scrolled() {
            @Override
            public void scrolled(int l, int t, int oldl, int oldt) {
                grid.setHide(true);
            }
        });
        super.addView(gridScrollView, UIFactory.createRelativeLayoutParams((Config.width - 1468) / 2, 250, 1468, Config.height - 250, false));


        // A shared overlay handed to each grid; its setPaintable override always passes null, so
        // nothing is ever set as paintable on it.
        paintView = new NView(Base.getInstance()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
            }

            @Override
            public void setPaintable(Paintable p) {
                super.setPaintable(null);
            }

        };
        super.addView(paintView);

    }


    /**
     * 初始化数据
     */
    private void initUploadFileData() {
        // Resetting both counters makes ids restart at 1000 on every reload, which lets the
        // navigation code compute neighbour tags from the id alone.
        curTotal = 0;
        baseId = 1000;
        //初始化表格
        initGridView();

        // With no rows, focus goes to the QR button; with rows, the QR highlight is cleared and
        // the current focus is reset before fetchData picks a row.
        boolean isEmpty = sqliteManager.isEmpty();
        if (isEmpty) {
            noneFile.setVisibility(View.VISIBLE);
            Base.getInstance().setFocus(QRtag);
        } else {
            noneFile.setVisibility(View.GONE);
            showQR.focusChanged(false);
            super.setCur(null);
            fetchData();
        }
    }


    /**
     * Opening order depends on the network: online, the mapped app or the download dialog is tried
     * before the generic opener; offline, the generic opener comes first and the app list is only
     * used to choose the error message.
     */
    public void openFile(UploadFileEntity entity) {
        if (entity != null) {
            File file = new File(entity.getFilePath());
            if (!file.exists()) {
                showToast("文件已丢失");
            } else {
                // For example, an online .mp4 with its player missing but listed on the server
                // shows the dialog, and doOpen is skipped because openWithRecommedApp returned
                // true.
                if (NetworkUtil.isNetworkAvailable()) {
                    if (!openWithRecommedApp(entity)) {
                        boolean result = doOpen(entity);
                        if (!result) {
                            showToast("该格式文件暂不支持查看");
                        }
                    }
                } else {
                    // When offline, a true result from openWithRecommedApp means the dialog was
                    // shown, so a network error toast is added, since the listed app cannot be
                    // downloaded now.
                    boolean result = doOpen(entity);
                    if (!result) {
                        if (openWithRecommedApp(entity)) {
                            showToast("网络连接错误，请稍后重试");
                        } else {
                            showToast("该格式文件暂不支持查看");
                        }
                    }
                }
            }
        }
    }

    private void showToast(String message) {
        Toast.makeText(ZMApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when a mapped app opened the file or a dialog offering it was shown; only .mp4
     * videos and the four wps_ types have a mapped package, and any other type returns false.
     */
    private boolean openWithRecommedApp(UploadFileEntity entity) {
        boolean can = false;
        switch (entity.getfType()) {
            case video:
                String filepath = entity.getFilePath();
                if (filepath != null) {
                    // The extension is taken from the last dot and lower-cased, so "clip.MP4"
                    // gives ".mp4".
                    int index = filepath.lastIndexOf(".");
                    String tail = filepath.substring(index, filepath.length()).toLowerCase();
                    switch (tail) {
                        case ".mp4":
                            can = openWith("com.tv.kuaisou", entity.getFilePath());
                            break;
                    }
                }
                break;
            case wps_ppt:
            case wps_excel:
            case wps_pdf:
            case wps_word:
                can = openWith("cn.wps.moffice_i18n_TV", entity.getFilePath());
                break;
        }
        return can;
    }

    /**
     * Starts a known package on a file and reports success; any other package name returns false.
     */
    private boolean openWithDirect(String packageName, String filePath) {
        boolean openResult = false;
        switch (packageName) {
            case "com.tv.kuaisou":
                openResult = PackageUtil.playWithKuaisouDownload(ZMApplication.getInstance(), filePath, false, null, null, null);
                break;
            case "cn.wps.moffice_i18n_TV":
                openResult = Config.openFile(new File(filePath));
                break;
        }
        return openResult;
    }

    /**
     * Tries the installed app first; if it is missing or fails, it looks for the same package in
     * the server list and shows a dialog offering it, returning true once the dialog is up.
     */
    private boolean openWith(String packageName, String filePath) {
        boolean result = false;
        if (PackageUtil.isAppExist(ZMApplication.getInstance(), packageName)) {
            if (openWithDirect(packageName, filePath)) {
                result = true;
                return result;
            }
        }

        // A null list is treated like no match; the list starts non-null and is never set to null
        // in this class.
        if (uploadUsedAppsSource == null) {
            return result;
        }

        if (uploadUsedAppsSource.size() > 0) {
            for (UpLoadUsedApp upLoadUsedApp : uploadUsedAppsSource) {
                // Only the first matching entry is offered; the dialog gets a one-element list
                // with just that app.
                if (packageName.equals(upLoadUsedApp.getPackname())) {//判断推荐列表里面是否包含能适配的app类型
                    UploadFileOpenFileDialog uploadFileOpenFileDialog = new UploadFileOpenFileDialog(Base.getInstance());
                    ArrayList<UpLoadUsedApp> upLoadUsedApps = new ArrayList<>();
                    upLoadUsedApps.add(upLoadUsedApp);
                    uploadFileOpenFileDialog.setUploadOpendApp(upLoadUsedApps);
                    uploadFileOpenFileDialog.setOpenFilePath(filePath);
                    uploadFileOpenFileDialog.setOnClickCallBack(new UploadFileOpenFileDialog.OnClickCallBack() {
                        @Override
                        public void onOpenClick(String openFilePath, String opendPackageName) {
                            // Saving the path and package lets InstallAppReceiver open this file
                            // after the offered app is installed.
                            filePathToOpen = openFilePath;
                            packageNameToOpen = opendPackageName;
                            uploadFileOpenFileDialog.dismiss();
                        }
                    });
                    uploadFileOpenFileDialog.show();
                    result = true;
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Opens a file by its type through Config helpers or the APK installer; exceptions are
     * swallowed and return false.
     */
    public boolean doOpen(UploadFileEntity entity) {
        boolean openfileresult = false;
        if (entity != null) {
            try {
                File f = new File(entity.getFilePath());
                if (!f.exists()) {
                    // A missing file reports true after its own toast, so openFile does not add a
                    // second "unsupported" message.
                    openfileresult = true;
                    showToast("文件已丢失!");
                } else {
                    switch (entity.getfType()) {
                        case mp3:
                            openfileresult = Config.playMusic(f);
                            break;
                        case video:
                            openfileresult = Config.playVedio(f);
                            break;
                        case apk:
                            openfileresult = installapk(f);
                            break;
                        case img:
                            openfileresult = Config.playImageSelf(Base.getInstance(), f);
                            break;
                        case txt:
                        case none:
                        case wps_word:
                        case wps_excel:
                        case wps_ppt:
                        case wps_pdf:
                            openfileresult = Config.openFile(f);
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
        return openfileresult;
    }


    /**
     * Removes the file from disk, its cached thumbnail and its database rows, then records the
     * pressed tag and rebuilds the list so fetchData can restore focus.
     */
    private void doDelete(String id, UploadFileEntity en) {
        if (en != null) {
            File f = new File(en.getFilePath());
            if (f.exists()) {
                f.delete();
            }
            //缩略图删除
            String key = StringUtils.getInstance().md5(en.getFilePath());
            File fthumb = new File(UploadfilePathConfig.thumbsDir, key);
            if (fthumb.exists()) {
                fthumb.delete();
            }
            // Removes every row sharing this name, not only the pressed one.
            sqliteManager.deleteByName(en.getName());//同名删除
        }
        // Set even when en is null, so the next fetchData still runs the after-delete focus logic.
        isLastDoDelete = true;
        lastDeleteTag = id;
        initUploadFileData();
    }

    /**
     * Turns each database row into an UploadFileView, stacks them in the grid and then places
     * focus, either near a just-deleted row or on the default target.
     */
    private void fetchData() {
        int i = 0;
        // Rows come back in the order queryAll returns, and that order sets both the row position
        // and the id.
        Cursor cursor = sqliteManager.queryAll();
        while (cursor.moveToNext()) {
            UploadFileEntity item = new UploadFileEntity();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int type = cursor.getInt(cursor.getColumnIndex("filetype"));
            String path = cursor.getString(cursor.getColumnIndex("path"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            item.setName(name);
            item.setFilePath(path);
            item.setTime(time);
            item.setSize(size);
            // Integer codes stored in "filetype" map to FileType; an unknown code leaves the type
            // unset.
            switch (type) {

                case 1:
                    item.setfType(UploadFileEntity.FileType.img);
                    break;

                case 0:
                    item.setfType(UploadFileEntity.FileType.apk);
                    break;
                case 2:
                    item.setfType(UploadFileEntity.FileType.video);
                    break;

                case 3:
                    item.setfType(UploadFileEntity.FileType.mp3);
                    break;

                case 4:
                    item.setfType(UploadFileEntity.FileType.none);
                    break;
                case 5:
                    item.setfType(UploadFileEntity.FileType.txt);
                    break;
                case 6:
                    item.setfType(UploadFileEntity.FileType.wps_word);
                    break;
                case 7:
                    item.setfType(UploadFileEntity.FileType.wps_excel);
                    break;
                case 8:
                    item.setfType(UploadFileEntity.FileType.wps_ppt);
                    break;
                case 9:
                    item.setfType(UploadFileEntity.FileType.wps_pdf);
                    break;
            }
            UploadFileView itemView = new UploadFileView(Base.getInstance());
            // The id given here is what the navigation tags end in; for example, the third row
            // gets 1000 + 2 = 1002.
            itemView.enterinitView(item, baseId + curTotal++);
            // Each row is 1468 wide and 224 tall, placed at y = i * 224 in a single column.
            grid.add(itemView, new int[]{0 * 1468, i * 224, (1 * 1468), 224});
            i++;
        }

        // Redraws the shared overlay after rows are added; the cursor is closed afterwards.
        paintView.invalidate();
        if (cursor != null)
            cursor.close();
        if (curTotal != 0) {
            // After a delete, the list is one row shorter, so the row that followed the deleted
            // one now has its old id.
            if (isLastDoDelete && lastDeleteTag != null) {
                try {
                    // The number after the dash in the deleted tag, for example 1003 from
                    // defaultTag + "op2-1003".
                    int focus = Integer.parseInt(lastDeleteTag.split("-")[1]);
                    if (focus <= (baseId + curTotal) && focus > baseId) {
                        View v = findViewWithTag(defaultTag + "op2-" + (focus - 1));
                        if (v != null) {
                            // Example: with five rows (1000–1004), deleting 1003 leaves curTotal
                            // 4; focus=1003, row = 3 − 2 = 1, isLast is false and focus goes to
                            // op2-1003. Deleting 1004 instead gives row 2, isLast true, and focus
                            // goes to op2-1003 through v.
                            int row = focus - baseId
                                    - (curTotal > 1 && focus - baseId > 1 ? 2 : 1);

                            grid.setCurRow(row);
                            grid.setStartRow(row);
                            grid.setCur(row);
                            grid.scroll(Axis.scaleY(224) * row);
                            // The deleted id equals baseId + curTotal only when the last row was
                            // removed, so focus falls back to the row before it.
                            boolean isLast = focus == (baseId + curTotal);
                            Base.getInstance().waitFocus(
                                    isLast ? v.getTag().toString() : defaultTag + "op2-" + focus);
                            isLastDoDelete = false;
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Reached when no after-delete target was found, for example after deleting id 1000,
            // which fails the "> baseId" check; focus then goes to the first delete button, or
            // otherwise to the first open button after 100 ms.
            Base.getInstance().waitFocus(
                    isLastDoDelete ? "" + defaultTag + "op2-" + baseId : getDefaultFocus(),
                    100);
            isLastDoDelete = false;
        }
    }


    /**
     * Same row loading and focus logic as fetchData, but builds rows with backinitView and adds
     * them to the current grid without resetting the counters; back() calls it before closing the
     * database.
     */
    private void finidhfetchData() {
        int i = 0;
        Cursor cursor = sqliteManager.queryAll();
        while (cursor.moveToNext()) {
            UploadFileEntity item = new UploadFileEntity();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int type = cursor.getInt(cursor.getColumnIndex("filetype"));
            String path = cursor.getString(cursor.getColumnIndex("path"));

            String time = cursor.getString(cursor.getColumnIndex("time"));
            String size = cursor.getString(cursor.getColumnIndex("size"));
            item.setName(name);
            item.setFilePath(path);
            item.setTime(time);
            item.setSize(size);
            switch (type) {

                case 1:
                    item.setfType(UploadFileEntity.FileType.img);
                    break;

                case 0:
                    item.setfType(UploadFileEntity.FileType.apk);
                    break;
                case 2:
                    item.setfType(UploadFileEntity.FileType.video);
                    break;

                case 3:
                    item.setfType(UploadFileEntity.FileType.mp3);
                    break;

                case 4:
                    item.setfType(UploadFileEntity.FileType.none);
                    break;
                case 5:
                    item.setfType(UploadFileEntity.FileType.txt);
                    break;
                case 6:
                    item.setfType(UploadFileEntity.FileType.wps_word);
                    break;
                case 7:
                    item.setfType(UploadFileEntity.FileType.wps_excel);
                    break;
                case 8:
                    item.setfType(UploadFileEntity.FileType.wps_ppt);
                    break;
                case 9:
                    item.setfType(UploadFileEntity.FileType.wps_pdf);
                    break;
            }
            UploadFileView itemView = new UploadFileView(Base.getInstance());
            itemView.backinitView(item, baseId + curTotal++);
            grid.add(itemView, new int[]{0 * 1468, i * 224, (1 * 1468), 224});
            i++;
        }

        paintView.invalidate();
        if (cursor != null)
            cursor.close();
        if (curTotal != 0) {
            if (isLastDoDelete && lastDeleteTag != null) {
                try {
                    int focus = Integer.parseInt(lastDeleteTag.split("-")[1]);
                    if (focus <= (baseId + curTotal) && focus > baseId) {
                        View v = findViewWithTag(defaultTag + "op2-" + (focus - 1));
                        if (v != null) {
                            int row = focus - baseId
                                    - (curTotal > 1 && focus - baseId > 1 ? 2 : 1);

                            grid.setCurRow(row);
                            grid.setStartRow(row);
                            grid.setCur(row);
                            grid.scroll(Axis.scaleY(224) * row);
                            boolean isLast = focus == (baseId + curTotal);
                            Base.getInstance().waitFocus(
                                    isLast ? v.getTag().toString() : defaultTag + "op2-" + focus);
                            isLastDoDelete = false;
                            return;
                        }
                    }
                } catch (Exception e) {
                }
            }
            Base.getInstance().waitFocus(
                    isLastDoDelete ? "" + defaultTag + "op2-" + baseId : getDefaultFocus(),
                    100);
            isLastDoDelete = false;
        }
    }

    /**
     * The entity is not used, because the whole list is reloaded from the database; the rebuild is
     * posted to the UI thread because it creates and removes views.
     */
    @Override
    public void onUploadSuccess(UploadFileEntity en) {
        Base.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initUploadFileData();
            }
        });
    }

    /**
     * The first row's open button, for example defaultTag + "op1-1000".
     */
    @Override
    public String getDefaultFocus() {
        return defaultTag + "op1-" + baseId;
    }


    /**
     * Unregisters both receivers, clears the pending open, refreshes rows, then closes the
     * database and finishes the activity; the database must still be open for finidhfetchData.
     */
    @Override
    public void back() {
        Base.getInstance().unregisterReceiver(receiver);
        if (installAppReceiver != null) {
            Base.getInstance().unregisterReceiver(installAppReceiver);
            filePathToOpen = null;
            packageNameToOpen = null;
        }
        finidhfetchData();
        sqliteManager.close();
        Base.getInstance().finish();
    }

    /**
     * Throttles key repeats: a press within 140 ms of the last accepted one is rejected, and
     * rejected presses don't reset the timer, so a held key fires about every 140 ms.
     */
    private boolean isLongPressed() {
        long now = System.currentTimeMillis();
        if ((now - this.lastKeyPressTime) < 140) {
            return true;
        }
        this.lastKeyPressTime = now;
        return false;
    }


    /**
     * Moves focus one row up in the same column; from the first row's open button it jumps to the
     * QR button.
     */
    @Override
    public void up() {
        if (!isLongPressed()) {
            String id = super.getCur();

            if (id != null && id.contains(defaultTag)) {
                String str[] = id.split("-");
                Log.e("xcc", "tag:" + str[0] + "-" + baseId);
                Log.e("xcc", "id:" + id);
                // Splitting "…op1-1000" gives str[0] "…op1", so this matches only the first open
                // button; the first delete button does not match and stays in the grid branch.
                if (id.equals(str[0] + "-" + baseId)) {
                    Base.getInstance().setFocus(QRtag);
                    return;
                } else {
                    grid.up();
                    try {
                        // On the QR button the suffix "qr" throws NumberFormatException, which is
                        // caught, so up does nothing there beyond grid.up().
                        int i = Integer.parseInt(str[1]);
                        if (i > baseId) {
                            Base.getInstance().setFocus(str[0] + "-" + (i - 1));
                        } else {
                            Base.getInstance().setFocus(str[0] + "-" + 500);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }


    /**
     * Moves focus one row down; from the QR button it goes to the first row's open button, and on
     * the last row it keeps focus where it is.
     */
    @Override
    public void down() {
        if (!isLongPressed()) {
            String id = super.getCur();
            if (id != null && id.contains(defaultTag)) {
                String str[] = id.split("-");
                // QRtag splits into defaultTag + "op1" and "qr", so str[0] + "-" + baseId is the
                // first open button.
                if (id.equals(QRtag)) {
                    Base.getInstance().setFocus(str[0] + "-" + (baseId));
                    return;
                } else {
                    grid.down();
                    try {
                        int i = Integer.parseInt(str[1]);
                        // The last id is curTotal + baseId − 1; for example, with 3 rows, 1002 is
                        // the bottom, so focus stays there.
                        if (i < (curTotal + baseId - 1)) {
                            Base.getInstance().setFocus(str[0] + "-" + (i + 1));
                        }
                    } catch (NumberFormatException e) {

                    }


                }
            }
        }
    }

    /**
     * Moves from a row's delete button (op2) to the open button (op1) with the same id, staying on
     * the same row.
     */
    @Override
    public void left() {
        if (!isLongPressed()) {
            String id = super.getCur();
            if (id != null && id.contains(defaultTag + "op2")) {
                String str[] = id.split("-");
                Base.getInstance().setFocus(defaultTag + "op1-" + str[1]);
            }
        }
    }

    /**
     * Moves from a row's open button (op1) to the delete button (op2) with the same id.
     */
    @Override
    public void right() {
        if (!isLongPressed()) {
            String id = super.getCur();
            if (id != null && id.contains(defaultTag + "op1")) {
                String str[] = id.split("-");
                Base.getInstance().setFocus(defaultTag + "op2-" + str[1]);
            }
        }
    }

    /**
     * Acts on the focused tag: the QR button starts QRcodeActivity, "fb-0" leaves the screen, and
     * row buttons open or delete the entity of their parent UploadFileView.
     */
    @Override
    public void ok() {
        String id = super.getCur();
        if (id != null) {
            // This branch does not return, so the checks below still run; QRtag contains
            // defaultTag, but its view's parent is not an UploadFileView, so nothing more happens.
            if (id.equals(QRtag)) {
                Intent it = new Intent(ZMApplication.getInstance(), QRcodeActivity.class);
                getContext().startActivity(it);
            }
            if (id.equals("fb-0")) {
                back();
            } else if (id.contains(defaultTag)) {
                View v = findViewWithTag(id);
                if (v != null) {
                    ViewParent vp = v.getParent();
                    // Row buttons are children of an UploadFileView, which holds the entity; op1
                    // tags open it and any other row tag deletes it.
                    if (vp instanceof UploadFileView) {
                        UploadFileView view = (UploadFileView) vp;
                        if (id.contains("op1")) {
                            openFile(view.getEntity());
                        } else {
                            doDelete(id, view.getEntity());
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches the system installer through ACTION_VIEW with a file URI and the APK MIME type, and
     * returns true once startActivity did not throw.
     */
    private boolean installapk(File path) {
        boolean started = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri u = Uri.fromFile(path);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Android's package installer handles ACTION_VIEW for this MIME type; NEW_TASK is
            // needed because the activity may be started from a non-activity context.
            intent.setDataAndType(u, "application/vnd.android.package-archive");
            Base.getInstance().startActivity(intent);
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return started;
    }

    /**
     * Completes a file open that was deferred by the download dialog: when a package is added and
     * a path is pending, the file is opened with the matching app.
     */
    class InstallAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The 2000 ms delay runs on the main-thread Handler before the open is tried; the
            // pending path is read when the delay ends, not when the broadcast arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();
                    if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                        if (filePathToOpen == null) {
                            return;
                        }
                        // For package broadcasts the data string has the form "package:<name>", so
                        // the checks below use contains rather than equals.
                        String packageName = intent.getDataString();
                        if (packageName != null) {
                            Log.d("InstallAppReceiver", "fileToOpen" + filePathToOpen + "-----intent.getDataString()--" + packageName);
                            // Only the two mapped packages are handled; the result of
                            // openWithDirect is ignored, and filePathToOpen stays set.
                            if (packageName.contains("com.tv.kuaisou")) {
                                openWithDirect("com.tv.kuaisou", filePathToOpen);
                            } else if (packageName.contains("cn.wps.moffice_i18n_TV")) {
                                openWithDirect("cn.wps.moffice_i18n_TV", filePathToOpen);
                            }
                        }
                    }
                }
            }, 2000);
        }
    }
}
