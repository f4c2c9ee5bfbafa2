/*
 * Holds one stored push message and converts it to and from JSON and into a download request.
 * toMessageBean reads the same keys that toJson writes, so a bean can be stored as a string and
 * rebuilt. Keys absent from the text come back as empty strings or zero. poptype drives the three
 * display flags, and getDownLoadEntry builds a DownloadEntry from the comma-separated downurl plus
 * the JSON held in appinfo.
 */
package com.dalsaria.msg.push.provider.dal.db.model;

import android.text.TextUtils;

import com.dalsaria.msg.push.util.L;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存的数据对象
 */
public class MessageBean implements Serializable {

    private long id;
    private int type;
    private String packname;
    /**
     * Comma-separated list of URLs; getDownLoadEntry uses at most the first three entries.
     */
    private String downurl;
    private String text;
    private String jumpurl;
    /**
     * Compared exactly, case-sensitive, against quiet, noalert and rightup by the flag methods
     * below; any other value, including null, sets none of them.
     */
    private String poptype;
    /**
     * JSON text that getDownLoadEntry reads for the keys id, md5v, packName and totalLength.
     */
    private String appinfo;
    private String appname;

    public boolean isSilent() {
        // The literal is the receiver of equals, so a null poptype gives false instead of
        // throwing.
        return "quiet".equals(poptype);
    }

    public boolean isNoAlert() {
        return "noalert".equals(poptype);
    }

    public boolean isTop() {
        return "rightup".equals(poptype);
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "id=" + id +
                ", type=" + type +
                ", packname='" + packname + '\'' +
                ", downurl='" + downurl + '\'' +
                ", text='" + text + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", poptype='" + poptype + '\'' +
                ", appinfo='" + appinfo + '\'' +
                ", appname='" + appname + '\'' +
                '}';
    }

    /**
     * Keys match those read by toMessageBean. putOpt skips null values, so a null field is left
     * out of the output rather than written as JSON null. A JSONException is only printed, and the
     * object built so far is still returned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject
                    .putOpt("id", id)
                    .putOpt("type", type)
                    .putOpt("packname", packname)
                    .putOpt("downurl", downurl)
                    .putOpt("text", text)
                    .putOpt("jumpurl", jumpurl)
                    .putOpt("poptype", poptype)
                    .putOpt("appinfo", appinfo)
                    .putOpt("appname", appname)
            ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Splits downurl into up to three URLs and reads app details from appinfo; downurl must be
     * non-null because split runs before any guard.
     */
    public DownloadEntry getDownLoadEntry() {

        String url = null, url2 = null, url3 = null;
        String[] urls = downurl.split(",");
        // With fewer than three entries the index exception is swallowed and the later URLs stay
        // null, e.g. "a,b" gives url a, url2 b and url3 null.
        try {
            url = urls[0];
            url2 = urls[1];
            url3 = urls[2];
        } catch (RuntimeException ignored) {
        }

        // Defaults used when appinfo is empty or not valid JSON; once it parses, optString and
        // optInt give an empty string and 0 for keys the JSON lacks.
        String appId = "";
        String md5v = null;
        String packName = null;
        int totalLength = 0;

        if (!TextUtils.isEmpty(appinfo)) {
            try {
                JSONObject jsonObject = new JSONObject(appinfo);
                appId = jsonObject.optString("id");
                md5v = jsonObject.optString("md5v");
                packName = jsonObject.optString("packName");
                totalLength = jsonObject.optInt("totalLength");

            } catch (JSONException ignored) {
            }
        }
        DownloadEntry downloadEntry = new DownloadEntry(appId, url, null, null, packName, md5v, totalLength, url2, url3);
        L.e("getEntry" + downloadEntry.toString());
        return downloadEntry;
    }


    /**
     * Returns null for null input or text that is not a JSON object. Missing keys become empty
     * strings or 0, so a bean saved by toJson while a field was null is rebuilt with an empty
     * string there.
     */
    public static MessageBean toMessageBean(String jsonString) {

        if (jsonString == null)
            return null;

        MessageBean push = new MessageBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            push.setId(jsonObject.optLong("id"));
            push.setType(jsonObject.optInt("type"));
            push.setPackageName(jsonObject.optString("packname"));
            push.setDownloadUrl(jsonObject.optString("downurl"));
            push.setText(jsonObject.optString("text"));
            push.setJumpUrl(jsonObject.optString("jumpurl"));
            push.setPoptype(jsonObject.optString("poptype"));
            push.setAppinfo(jsonObject.optString("appinfo"));
            push.setAppname(jsonObject.optString("appname"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return push;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packname;
    }

    public void setPackageName(String packageName) {
        this.packname = packageName;
    }

    public String getDownloadUrl() {
        return downurl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downurl = downloadUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJumpUrl() {
        return jumpurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpurl = jumpUrl;
    }

    public String getPoptype() {
        return poptype;
    }

    public void setPoptype(String poptype) {
        this.poptype = poptype;
    }

    public String getAppinfo() {
        return appinfo;
    }

    public void setAppinfo(String appinfo) {
        this.appinfo = appinfo;
    }

    public String getAppname() {
        return appname;
    }

    /**
     * Falls back to defaultAppName when appname is null or empty.
     */
    public String getAppname(String defaultAppName) {
        if (!TextUtils.isEmpty(appname))
            return appname;
        else
            return defaultAppName;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

}
