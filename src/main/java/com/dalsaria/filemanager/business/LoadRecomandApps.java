/*
 * Fetches recommended apps from a server and reports them through an OnLoadRecomandAppsBack
 * listener. startLoadApps calls onLoadAppsBegin and posts MainActivity's channel. It then parses
 * the JSON reply into AppBean objects, calling onLoadAppsProgress for each one and onLoadAppsEnd
 * with the full list. A null reply, an "isopen" of 0 or any parse failure calls onLoadAppsEror
 * instead. Each listener call is skipped when the listener is null.
 */
package com.dalsaria.filemanager.business;

import android.text.TextUtils;

import com.dalsaria.config.Servers;
import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.AppBean;
import com.dalsaria.filemanager.tools.http.Complete;
import com.dalsaria.filemanager.tools.http.HttpErrorType;
import com.dalsaria.filemanager.tools.http.JSONDownloader;
import com.dalsaria.tvlauncher.util.ChannelUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoadRecomandApps {
    private static LoadRecomandApps instance = null;

    /**
     * A lazy singleton created under the class lock, so concurrent callers share one instance.
     */
    public static LoadRecomandApps getInstance() {
        synchronized (LoadRecomandApps.class) {
            if (instance == null)
                instance = new LoadRecomandApps();
            return instance;
        }
    }

    public void startLoadApps(final OnLoadRecomandAppsBack listener) {
        if(listener != null)
            listener.onLoadAppsBegin();
        // Uses MainActivity's static instance as the Context, which is null until that activity's
        // onCreate has run.
        final String chanel = ChannelUtils.getChannel(MainActivity.getInstance());
        String url = Servers.resolve("http://appstore.example/api/app_zjbb.php?");
        String parameter = "chanel=" + chanel;
        JSONDownloader.post(url, parameter, new Complete() {
            @Override
            public void complete(Object data) {
                if (data == null) {
                    if (listener != null)
                        listener.onLoadAppsEror(HttpErrorType.HTTP_REQUEST_ERROR);
                    return;
                }
                try {
                    String text = (String) data;
                    JSONObject json = new JSONObject(text);
                    // A missing "isopen" counts as open. Only an explicit 0 stops the load.
                    if (json.has("isopen")) {
                        int isOpen = json.getInt("isopen");
                        if (isOpen == 0) {
                            if (listener != null)
                                listener.onLoadAppsEror(HttpErrorType.HTTP_SERVER_TOGGLE_OFF);
                            return;
                        }
                    }
                    // Items sit under keys "1" to allnum, and absent keys are skipped. With allnum
                    // 3 and only keys "1" and "3", two beans are built and progress fires twice.
                    int total = json.getInt("allnum");
                    ArrayList<AppBean> datas = new ArrayList<>();
                    for (int i = 0; i < total; i++) {
                        String key = String.valueOf(i + 1);

                        if (json.has(key)) {
                            JSONObject obj = json.getJSONObject(key);
                            String iconurl = obj.getString("appico");
                            String title = obj.getString("apptitle");

                            // optString gives "" for an absent key, so the empty check falls back
                            // to "downurl". A missing downurl throws and abandons the whole list.
                            String dbUrl = obj.optString("dburl");//有dburl时优先使用，否则使用downurl
                            if (dbUrl == null || TextUtils.isEmpty(dbUrl))
                                dbUrl = obj.getString("downurl");
                            int appid = obj.getInt("appid");

                            String packname = obj.getString("packname");
                            String appcode = obj.getString("appcode");
                            String appver = obj.getString("appver");
                            AppBean bean = new AppBean();
                            bean.setAppid(appid);
                            bean.setAppCode(appcode);
                            bean.setAppVer(appver);
                            bean.setDbUrl(dbUrl);
                            bean.setPackName(packname);
                            bean.setIconUrl(iconurl);
                            bean.setTitle(title);
                            datas.add(bean);
                            if (listener != null)
                                listener.onLoadAppsProgress(bean);
                        }
                    }

                    if (listener != null)
                        listener.onLoadAppsEnd(datas);
                } catch (Exception e) {
                    if (listener != null)
                        listener.onLoadAppsEror(HttpErrorType.HTTP_DATA_PARSER_ERROR);
                }
            }
        });
    }

    /**
     * onLoadAppsBegin always comes first. It is followed either by progress calls ending in
     * onLoadAppsEnd, or by one onLoadAppsEror, possibly after some progress calls.
     */
    public interface OnLoadRecomandAppsBack {
        void onLoadAppsEror(HttpErrorType errorType);

        void onLoadAppsBegin();

        void onLoadAppsProgress(AppBean bean);

        void onLoadAppsEnd(ArrayList<AppBean> datas);
    }
}
