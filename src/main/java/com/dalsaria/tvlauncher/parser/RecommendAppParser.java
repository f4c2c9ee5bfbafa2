/*
 * Turns a JSON response into recommendation groups and reconciles them with the installed
 * packages; each group has a recommend list and a main list of apps. It first moves installed apps
 * out of each recommend list and then drops installed apps from each main list. Next it puts the
 * first remaining recommend entry at the head of the main list. Finally it records each app's
 * download status and swaps the title for a status message. Each stage runs in its own try block,
 * so an exception abandons only the rest of that stage.
 */
package com.dalsaria.tvlauncher.parser;

import com.dalsaria.tvlauncher.dialog.RecommendApp;
import com.dalsaria.tvlauncher.util.DownloadAppNewStatusUtils;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.www.okhttp.parser.BaseParser;
import com.dalvino.downloader.entities.DownloadStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RecommendAppParser extends BaseParser<List<RecommendApp>> {
    @Override
    public List<RecommendApp> parse(String data) throws Exception {
        JSONObject object = new JSONObject(data);
        // Only the "list" member of the response is handed to Gson, decoded as a list of groups.
        data = object.optString("list");
        Gson gson = new Gson();
        Type type = new TypeToken<List<RecommendApp>>() {
        }.getType();
        List<RecommendApp> array = gson.fromJson(data, type);

        // Installed package names, compared by exact string match in both removal loops.
        List<String> mList = PackageUtil.getInstalledPackageNames();

        try {
            int i, j;
            i = j = 0;
            List<String> mList1;
            mList1 = mList;
            for (i = array.size() - 1; i >= 0; i--) {
                List<RecommendApp.AppDemo> recommend1 = new ArrayList<>();
                List<RecommendApp.AppDemo> recommend2 = array.get(i).recommend;
                // Size is taken before any removal so it can be compared with how many entries
                // were found installed.
                int size = recommend2.size();

                // 已安装的推荐应用移出推荐列表
                Iterator<RecommendApp.AppDemo> iterator = recommend2.iterator();
                while (iterator.hasNext()) {
                    RecommendApp.AppDemo item = iterator.next();
                    for (j = 0; j < mList1.size(); j++) {
                        if (item.packname.equals(mList1.get(j) ) ) {
                            recommend1.add(item);
                            // Removing through the iterator keeps the loop valid; removing through
                            // the list while iterating would throw
                            // ConcurrentModificationException.
                            iterator.remove();
                            break;
                        }
                    }
                }

                // 推荐应用全部已安装时，保留已安装列表并标记第一个
                if (size > 0 && recommend1.size() == size) {
                    // Example: with three recommended apps all installed, recommend2 ends empty
                    // and recommend1 holds all three, so the group keeps recommend1 instead of an
                    // empty list, and its first entry is tagged cid "666" for the status stage.
                    recommend1.get(0).cid = "666";
                    array.get(i).setRecommend(recommend1);
                }
            }

            for (i = array.size() - 1; i >= 0; i--) {
                // Installed apps in the main list are removed outright, with no all-installed
                // fallback as for the recommend list.
                Iterator<RecommendApp.AppDemo> iter = array.get(i).list.iterator();
                while (iter.hasNext()) {
                    RecommendApp.AppDemo appDemo = iter.next();
                    for (j = 0; j < mList1.size(); j++) {
                        if (appDemo.packname.equals(mList1.get(j))) {
                            iter.remove();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < array.size(); i++) {
                List<RecommendApp.AppDemo> recommend = array.get(i).recommend;
                List<RecommendApp.AppDemo> list = array.get(i).list;
              // Groups with an empty recommend list gain nothing; a null recommend list throws and
              // ends this stage for the remaining groups.
              if (recommend.isEmpty()) continue;
              if(list == null){
                  List<RecommendApp.AppDemo> listDemo = new ArrayList<>();
                  // Only the first recommend entry is inserted, at index 0, so it leads the main
                  // list; a null main list is replaced by a new list holding just that entry.
                  listDemo.add(0, recommend.get(0));
                  array.get(i).setList(listDemo);
              } else {
                  list.add(0, recommend.get(0));
                  array.get(i).list = list;
              }

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        try {//获取应用下载状态
                for (int i = 0; i < array.size(); i++) {
                    for (int j = 0; j < array.get(i).list.size(); j++) {
                        RecommendApp.AppDemo app = array.get(i).list.get(j);
                        app.appTitleBackup = app.apptitle;//备份的appTitle
                        DownloadStatus status = DownloadAppNewStatusUtils.getDownloadStatus(app.id);
                        // An entry tagged "666" is reported as installed whatever the downloader
                        // says, yet the switch below still uses the looked-up status for its
                        // title.
                        if ("666".equals(app.cid)) {
                            app.downloadStatus = DownloadStatus.installed;
                        } else {
                            app.downloadStatus = status;
                        }
                        // Only waiting, downloading and paused replace the title; every other
                        // status leaves the original title in place.
                        switch (status) {
                            case waiting:
                                app.apptitle = "请稍等...";
                                break;
                            case downloading:
                                app.apptitle = "正在下载...";
                                break;
                            case paused:
                                app.apptitle = "已暂停";
                                break;
                            default:

                                break;
                        }

                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when a stage stopped part way, so later groups may be only partly
        // processed.
        return array;
    }

}
