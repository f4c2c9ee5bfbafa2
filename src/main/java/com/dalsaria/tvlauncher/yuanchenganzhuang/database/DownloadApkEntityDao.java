/*
 * Stores download progress for apps through the OrmLite DAO of the shared helper, keeping one row
 * per worker thread of a download. Thread ids are numbered from 1, and each row carries app id,
 * package name, url, state, downloaded bytes and file length. The save methods create these rows,
 * the update methods write per-thread progress or state back, and the query methods fold one app's
 * rows into a single state, total downloaded bytes or file length. Most methods catch SQLException
 * and return false, null, -1 or 0 instead of throwing.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * des:下载实体Dao
 */
public class DownloadApkEntityDao implements OrmSqliteDao<DownloadApkEntity> {
    /**
     * 下载中
     */
    public static final int STATE_DOWNLOADING = 0;
    /**
     * 等待下载
     */
    public static final int STATE_WAITING = 1;
    /** 已经完成下载 */
    public static final int STATE_DONE = 2;
    /**
     * Highest state value, so in queryState a paused row outranks downloading and waiting rows,
     * while any done row still wins.
     */
    public static final int STATE_PAUSE = 3;
    private Dao<DownloadApkEntity, Integer> simpleDao = null;


    public DownloadApkEntityDao(Context context) {
        try {
            // On failure the exception is only printed and simpleDao stays null.
            simpleDao = DownloadAPkDatabaseHelper.getHelper(context).getDownloadAPkEntityDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean save(DownloadApkEntity object) {
        try {
            // createIfNotExists looks the object up by its id first and inserts only when no row
            // has that id.
            simpleDao.createIfNotExists(object);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<DownloadApkEntity> find() {
        List<DownloadApkEntity> list = null;
        try {
            list = simpleDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Null after a query error, otherwise a list that may be empty.
        return list;
    }

    @Override
    public boolean update(DownloadApkEntity object) {
        try {
            simpleDao.update(object);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delete(DownloadApkEntity object) {
        try {
            simpleDao.delete(object);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // Deletes row by row through delete(), which prints its own failures, so true can be
            // returned even when some rows were not removed.
            List<DownloadApkEntity> list = simpleDao.queryForAll();
            for (DownloadApkEntity msg : list) {
                delete(msg);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 不存在则新增,存在则更新
     *
     * @param object
     * @return
     */
    @Override
    public boolean saveOrUpdate(DownloadApkEntity object) {
        try {
            // Inserts when no row has the object's id, otherwise updates that row.
            simpleDao.createOrUpdate(object);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 执行简单sql语句
     *
     * @param sql
     * @return
     */
    @Override
    public boolean executeSql(String sql) {
        try {
            // The statement runs exactly as given, with no bound parameters.
            simpleDao.executeRaw(sql);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 根据列值查询状态,有任一记录已完成则返回已完成,否则返回最大状态值
     *
     * @param coulmName
     * @param coulmValue
     * @return
     */
    public int queryState(String coulmName, Object coulmValue) {
        List<DownloadApkEntity> list = null;
        // -1 is returned both when no row matches and when the query fails.
        int tag = -1;//-1 没有记录
        int st = -1;
        try {
            list = queryForEq(coulmName, coulmValue);
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    int state = list.get(i).getState();
                    // Example: states 0 and 1 give 1 (waiting), and states 3, 2 and 0 give 2
                    // because a done row overrides the maximum below.
                    tag = Math.max(tag, state);
                    if (state == STATE_DONE) {
                        st = STATE_DONE;
                    }

                }
                // st is only ever -1 or STATE_DONE, so this test means that at least one row is
                // done.
                if (st > 0) {
                    tag = STATE_DONE;
                }

            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return tag;
    }


    /**
     * 正在下载的任务数(按 appId 计)
     *
     * @return
     */
    public int getOnDownLoadingTaskNum() {
        List<DownloadApkEntity> list = null;
        int tag = 0;
        int tempId = -1;
        try {
            list = queryForEq("state", DownloadApkEntityDao.STATE_DOWNLOADING);
            if (list != null && !list.isEmpty()) {
                for (DownloadApkEntity en : list) {
                    // Counts changes of appId between consecutive rows, so repeated ids count once
                    // only when they are adjacent: ids 5, 5, 7 give 2, but 5, 7, 5 give 3.
                    if (tempId != en.getAppId()) {
                        tempId = en.getAppId();
                        tag++;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return tag;
    }


    /**
     * 判断数据库中该应用的第一条记录是否处于等待状态
     *
     * @param coulmName
     * @param coulmValue
     * @return
     */
    public boolean isDownloading(String coulmName, Object coulmValue) {
        List<DownloadApkEntity> list = null;
        boolean isDownloading = false;
        try {
            list = queryForEq(coulmName, coulmValue);
            if (list != null && !list.isEmpty()) {
                // Only the first matching row is checked, and the result is true for the waiting
                // state, not the downloading one.
                if (list.get(0).getState() == DownloadApkEntityDao.STATE_WAITING) {
                    isDownloading = true;
                }
            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return isDownloading;
    }

    /**
     * 删除 数据
     *
     * @param columName
     * @param coulmValue
     */
    public void deleteForEq(String columName, Object coulmValue) {
        List<DownloadApkEntity> list = null;
        try {
            // Builds a single DELETE with a WHERE clause of column equal to value, removing every
            // matching row in one statement.
            DeleteBuilder<DownloadApkEntity, Integer> deleteBuilder = simpleDao.deleteBuilder();
            deleteBuilder.where().eq(columName, coulmValue);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (list != null) {
                list.clear();
            }
        }
    }


    /**
     * 查询 数据库中 数据,出错时返回 null
     *
     * @param columName
     * @param coulmValue
     * @return
     */
    public List<DownloadApkEntity> queryForEq(String columName, Object coulmValue) {
        List<DownloadApkEntity> list = null;
        try {
            // Errors yield null rather than an empty list, so every caller must check for null.
            list = simpleDao.queryForEq(columName, coulmValue);
        } catch (SQLException e) {

        }
        return list;
    }

    /**
     * 获取暂停 下载时 下载的 数据
     *
     * @param columName
     * @param columeValue
     * @return
     */
    public Map getFilePauseData(String columName, Object columeValue) {
        List<DownloadApkEntity> list = null;
        Map<Integer, Integer> data = null;
        try {
            list = queryForEq(columName, columeValue);
            // Created before the loop, so when the query returned null the loop throws, the
            // exception is caught, and an empty map is returned.
            data = new HashMap<Integer, Integer>();
            for (DownloadApkEntity en : list) {
                // Thread id 0 is skipped; the saved rows number their threads from 1. The map goes
                // from thread id to downloaded length.
                if (en.getThreadId() != 0) {
                    data.put(en.getThreadId(), en.getDownloadLength());
                }
            }
        } catch (Exception e) {
        } finally {
            if (list != null)
                list.clear();
        }
        return data;
    }

    /**
     * 更新 未下载完成的数据
     *
     * @param map
     * @param downloadUrl
     * @param fileSize
     * @param appId
     * @param packName
     */
    public void insertOrUpdateData(Map<Integer, Integer> map, String downloadUrl, int fileSize, int appId, String packName) {
        try {
            // Rows are matched by package name alone.
            List<DownloadApkEntity> list = queryForEq("packName", packName);
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                int threadId = entry.getKey();
                for (DownloadApkEntity en : list) {
                    // For each map entry, the first row with that thread id gets the new length
                    // and file size; entries without a matching row create nothing.
                    if (en.getThreadId() == threadId) {
                        en.setDownloadLength(entry.getValue());
                        en.setFileLength(fileSize);
                        simpleDao.update(en);
                        break;
                    }
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * 保存 下载中的 进度
     *
     * @param columName  包名 或者 appId
     * @param columeValue
     * @param map
     */
    public void updateDownloadingPrecessData(String columName, Object columeValue, Map<Integer, Integer> map) {


        try {
            List<DownloadApkEntity> list = queryForEq(columName, columeValue);
            // Same thread matching as insertOrUpdateData, but the file length stays untouched.
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                int threadId = entry.getKey();
                for (DownloadApkEntity en : list) {
                    if (en.getThreadId() == threadId) {
                        en.setDownloadLength(entry.getValue());
                        simpleDao.update(en);
                        break;
                    }
                }
            }
        } catch (SQLException e) {
        }
    }


    /**
     * 在下载中状态中 插入下载数据
     *
     * @param downUrl
     * @param appId
     * @param packName
     * @param threadNum
     */
    public void saveInDownloadingState(String downUrl, int appId, String packName, int threadNum) {
        // Creates rows with thread ids 1 to threadNum, for example 1, 2 and 3 for threadNum 3;
        // zero or a negative count creates nothing. save catches SQLException itself, so the break
        // only runs on other exceptions.
        for (int i = 1; i <= threadNum; i++) {
            try {
                DownloadApkEntity entity = new DownloadApkEntity(appId, i, 0, 0, downUrl, STATE_DOWNLOADING, packName);
                save(entity);
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * 在等待状态中插入下载数据
     *
     * @param downUrl
     * @param appId
     * @param packName
     * @param threadNum
     */
    public void saveInWaitingState(String downUrl, int appId, String packName, int threadNum) {
        // Same row layout as saveInDownloadingState, but in the waiting state.
        for (int i = 1; i <= threadNum; i++) {
            try {
                DownloadApkEntity entity = new DownloadApkEntity(appId, i, 0, 0, downUrl, STATE_WAITING, packName);
                save(entity);
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * 更改 下载的 状态
     *
     * @param appId
     * @param state
     */
    public synchronized void updateState(int appId, int state) {


        // The synchronized modifier only serialises calls on this DAO object; each row is updated
        // separately, and update() swallows any single failure.
        List<DownloadApkEntity> list = queryForEq("appId", appId);
        if (list == null || list.isEmpty()) return;
        for (DownloadApkEntity en : list) {
            en.setState(state);
            update(en);
        }
    }

    /**
     * 查询所有下载的任务,使用工具
     *
     * @return
     */
    public HashMap<Integer, Integer> getStates() {
        List<DownloadApkEntity> list = null;
        HashMap<Integer, Integer> map = null;
        // Starting at 0 means rows with appId 0 are not recorded unless another id comes before
        // them. For each run of equal appIds only the first row's state is kept.
        int tempId = 0;
        try {

            list = find();

            // The map stays null when there are no rows or the read fails.
            if (list != null && !list.isEmpty()) {
                map = new HashMap<Integer, Integer>();
                for (DownloadApkEntity en : list) {
                    if (tempId != en.getAppId()) {
                        tempId = en.getAppId();
                        map.put(tempId, en.getState());
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return map;
    }

    /**
     * 查询所有下载的任务,使用工具
     *
     * @return
     */
    public HashMap<String, Integer> getStatesRT() {
        List<DownloadApkEntity> list = null;
        HashMap<String, Integer> map = null;
        int tempId = 0;
        try {

            list = find();

            if (list != null && !list.isEmpty()) {
                map = new HashMap<String, Integer>();
                for (DownloadApkEntity en : list) {
                    // Rows are grouped by appId as in getStates, but the map is keyed by package
                    // name.
                    if (tempId != en.getAppId()) {
                        tempId = en.getAppId();
                        map.put(en.getPackName(), en.getState());
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return map;
    }

    /**
     * 获取当前下载文件的 大小
     *
     * @param columName
     * @param columeValue
     * @return
     */
    public int getCurrentDownloadFileLength(String columName, Object columeValue) {
        List<DownloadApkEntity> list = null;
        int lengths = 0;
        try {
            list = queryForEq(columName, columeValue);
            for (DownloadApkEntity en : list) {
                // Adds up every thread's downloaded length; for example, three rows with 100, 200
                // and 50 give 350. A null list throws, is caught, and 0 is returned.
                lengths += en.getDownloadLength();
            }
        } catch (Exception e) {
        } finally {
            if (list != null) {
                list.clear();
            }
        }
        return lengths;

    }

    /**
     * 总 文件大小
     *
     * @param columName
     * @param columeValue
     * @return
     */
    public int getFileLength(String columName, Object columeValue) {
        List<DownloadApkEntity> list = null;
        int fileLength = 0;
        try {

            list = queryForEq(columName, columeValue);

            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    // Takes the maximum rather than a sum, because each row carries the size of
                    // the whole file. Rows whose size was never written add 0, and a null list
                    // throws at isEmpty and falls through to 0.
                    fileLength = Math.max(fileLength, list.get(i).getFileLength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (list != null) {
                list.clear();
            }
        }

        return fileLength;
    }
}
