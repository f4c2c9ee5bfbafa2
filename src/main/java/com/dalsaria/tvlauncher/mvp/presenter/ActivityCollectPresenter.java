/*
 * Keeps the user's collected wallpapers in a static list that every instance of this presenter
 * shares, and mirrors that list as a JSON array under the "collections" key of the
 * "collection_file" preferences. The first construction loads the list, drops entries whose files
 * are gone and deletes files in the collection folder that no entry names, then writes the list
 * back. Each saveCollection variant first puts a file into the collection folder (download, copy
 * or bitmap write), then appends an entry, saves and reports to the view through baseView.
 * deleteCollection reverses this for one entry.
 */
package com.dalsaria.tvlauncher.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.dalsaria.tvlauncher.bean.CollectionWallper;
import com.dalsaria.tvlauncher.mvp.view.ActivityCollectionView;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.RxUtils;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SaveWallperUtil;
import com.dalsaria.ZMApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;

/**
 *  收藏数据的Presenter
 */

public class ActivityCollectPresenter extends BasePresenter<ActivityCollectionView> {
    /**
     * Static, so it outlives any single presenter: later instances reuse the loaded list, and only
     * resetWallperDatas(true) reloads it from storage.
     */
    private static ArrayList<CollectionWallper> collectionWallpers;
    private SharedPreferences sharedPreferences;

    public ActivityCollectPresenter(ActivityCollectionView activityCollectionView) {
        super(activityCollectionView);
        sharedPreferences = ZMApplication.getInstance().getSharedPreferences("collection_file", Context.MODE_PRIVATE);
        // Loads only when no earlier instance has filled the static list yet.
        resetWallperDatas(false);
    }

    /**
     * 重置收藏的数据，以纠正数据错误*/
    public void resetWallperDatas(boolean isResetData) {
        // Defaults to "[]" so a first run parses to an empty list.
        String collections = sharedPreferences.getString("collections", "[]");
        if (collectionWallpers == null || isResetData) {
            collectionWallpers = new Gson().fromJson(collections, new TypeToken<ArrayList<CollectionWallper>>() {
            }.getType());

            Iterator<CollectionWallper> iterator = collectionWallpers.iterator();
            while (iterator.hasNext()) {
                CollectionWallper next = iterator.next();
                // Each entry's path is a file path; entries whose file has disappeared are removed
                // through the iterator, which allows removal during the loop.
                if (!new File(next.path).exists()) {
                    //移除数据
                    iterator.remove();
                }
            }

            //移除数据完之后再检查收藏文件夹有没有变动
            File file = new File(SDUtil.getCollectionWallperDir());
            // listFiles returns null when the folder is missing or unreadable, and then the orphan
            // cleanup is skipped.
            File[] files = file.listFiles();
            if (files != null) {
                for (File fileTemp : files) {
                    //把不是数据里的文件删除
                    boolean isInCollections = false;
                    for (CollectionWallper collectionWallper : collectionWallpers) {
                        // Matching is by file name only: a file is kept if any entry's path
                        // reduces to the same name under SaveWallperUtil.getFileName.
                        if (SaveWallperUtil.getFileName(collectionWallper.path).equals(fileTemp.getName())) {
                            isInCollections = true;
                            break;
                        }
                    }
                    if (!isInCollections) {
                        fileTemp.delete();
                    }
                }
            }

            // Written even when nothing changed, so the store matches the pruned list after every
            // reload.
            saveData();
        }
    }


    public void saveCollection(String absUrlPath, final String fileName, final boolean isMovieWallper) {
        // The check is "more than 100": at 100 entries the save still proceeds, at 101 it is
        // refused and the view gets onError.
        if (collectionWallpers.size() > 100) {
            Toast.makeText(ZMApplication.getInstance(), "收藏数量已达上限", Toast.LENGTH_SHORT).show();
            baseView.onError("");
        } else {
            // Downloads absUrlPath into the collection folder under the name derived from
            // fileName; the entry is only added in onDownloadFinish, using the path the download
            // reports.
            SaveWallperUtil.saveFileReturnPath(SDUtil.getCollectionWallperDir(), SaveWallperUtil.getFileName(fileName), absUrlPath, new SaveWallperUtil.ProgressCallback() {
                @Override
                protected void onProgressChanged(float progress, long max) {
                }

                @Override
                public void onDownloadFinish(String absolutePath) {
                    CollectionWallper colletionWallper = new CollectionWallper();
                    colletionWallper.path = absolutePath;
                    colletionWallper.isMovieWallper = isMovieWallper;
                    collectionWallpers.add(colletionWallper);
                    saveData();
                    // The entry is stored either way, but the view hears of success only while the
                    // presenter is attached.
                    if (isOnAttach) {
                        baseView.onSaveSuccess(absolutePath);
                    }

                }

                @Override
                public void onDownloadError(String absolutePath) {
                    baseView.onError("saveCollectionError");
                }
            });
        }
    }

    public void saveCollection(final File file, final String fileName, final boolean isMovieWallper) {
        if (collectionWallpers.size() > 100) {
            Toast.makeText(ZMApplication.getInstance(), "收藏数量已达上限", Toast.LENGTH_SHORT).show();
            baseView.onError("");
        } else {
            // Registered through subScrip so onDettach can unsubscribe it; the copy runs on the
            // schedulers that RxUtils.defaultSchedulers sets.
            subScrip(Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = SaveWallperUtil.copyFile(file, new File(SDUtil.getCollectionWallperDir(), SaveWallperUtil.getFileName(fileName)), true);
                    subscriber.onNext(path);
                }
            }).compose(RxUtils.<String>defaultSchedulers()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(String destPath) {
                    // A null path from copyFile means no file was produced, so nothing is recorded
                    // and the view gets onError.
                    if (destPath != null) {
                        CollectionWallper colletionWallper = new CollectionWallper();
                        colletionWallper.path = destPath;
                        colletionWallper.isMovieWallper = isMovieWallper;
                        collectionWallpers.add(colletionWallper);
                        saveData();
                        baseView.onSaveSuccess(destPath);
                    } else {
                        baseView.onError("");
                    }
                }
            }));
        }
    }

    /**
     * 保存collection到本地
     */
    public void saveCollection(final String fileName, final Bitmap bitmap, final boolean isMovieWallper) {
        if (collectionWallpers.size() > 100) {
            Toast.makeText(ZMApplication.getInstance(), "收藏数量已达上限", Toast.LENGTH_SHORT).show();
            baseView.onError("");
        } else {
            subScrip(Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Unlike the other variants, fileName is used as given, without
                    // SaveWallperUtil.getFileName.
                    String bitmapAbsUrl = BitmapUtil.saveImageBitmap(new File(SDUtil.getCollectionWallperDir(), fileName).getAbsolutePath(), bitmap);
                    subscriber.onNext(bitmapAbsUrl);
                }
            }).compose(RxUtils.<String>defaultSchedulers()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(String path) {
                    // A null result from saveImageBitmap means nothing was written; no entry is
                    // added and the view gets onError.
                    if (path != null) {
                        CollectionWallper colletionWallper = new CollectionWallper();
                        colletionWallper.path = path;
                        colletionWallper.isMovieWallper = isMovieWallper;
                        collectionWallpers.add(colletionWallper);
                        saveData();
                        baseView.onSaveSuccess(path);
                    } else {
                        baseView.onError("");
                    }
                }
            }));
        }
    }

    private void saveData() {
        // Serialises the whole shared list and stores it asynchronously with apply(); every add or
        // remove in this class calls this right after changing the list.
        sharedPreferences.edit().putString("collections", new Gson().toJson(collectionWallpers)).apply();
    }

    /**
     * 删除收藏，需要删除文件和更改记录
     *
     * @param isSilence 是否是静默删除模式（不要弹toast信息） TODO 注意有可能throw nullPointException
     */
    public void deleteCollection(CollectionWallper collectionWallper, boolean isSilence) {
        if (collectionWallper == null) {
            baseView.onError("collectionWallper==null");
        } else {
            File file = new File(collectionWallper.path);
            if (file.exists()) {
                boolean deleteFile = file.delete();
                // The entry leaves the in-memory list even if the file delete returned false, but
                // the store is saved and the view told only when both steps succeed.
                boolean removeCollection = collectionWallpers.remove(collectionWallper);
                if (deleteFile && removeCollection) {
                    saveData();
                    baseView.onDeleteSuccess(collectionWallper.path, isSilence);
                }
            } else {
                // A missing file still has its entry removed from the list and the store.
                if (!isSilence) {
                    Toast.makeText(ZMApplication.getInstance(), "要删除的文件不存在", Toast.LENGTH_SHORT).show();
                }
                collectionWallpers.remove(collectionWallper);
                saveData();
                baseView.onDeleteSuccess(collectionWallper.path, isSilence);
            }
        }
    }


    public void getCollections() {
        // Passes the shared list object itself, not a copy.
        baseView.ongetCollectionResult(collectionWallpers);
    }

    /**
     * 无视回调正确与否直接返回collectionWallpers
     */
    public ArrayList<CollectionWallper> getCollectionsNoCallback() {
        return collectionWallpers;
    }

    /**
     * 检测该文件是否处于collection的数据中
     */
    public CollectionWallper isFileNameInCollections(ArrayList<CollectionWallper> collectionWallpers, String fileName) {
        // Searches the list passed in rather than the shared field, reducing both names with
        // getFileName; returns the first matching entry, or null when either argument is null or
        // no name matches.
        if (collectionWallpers != null && fileName != null) {
            for (CollectionWallper collectionWallper : collectionWallpers) {
                if (SaveWallperUtil.getFileName(collectionWallper.path).equals(SaveWallperUtil.getFileName(fileName))) {
                    return collectionWallper;
                }
            }
        }
        return null;
    }

}
