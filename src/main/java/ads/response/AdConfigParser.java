/*
 * Turns an ad-config response body into one AdPlacement, which callers read through getAd. When
 * the body holds an "ad" object, parseBody builds a single Advertisement with frequency limits,
 * optional media content, tracking monitors and an optional jump-app entry, whose routing
 * arguments are read by the recursive parseArgs. When there is no "ad" object, an "apps" array
 * becomes an app-type Advertisement with one AdInfo per element.
 */
package ads.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import ads.sdk.core.data.local.db.entity.AppInfo2;
import ads.sdk.core.data.local.db.entity.FreqControl;
import ads.sdk.core.data.local.db.entity.Monitor;
import ad.exit.recommend.AdInfo;
import app.router.RouterInfo2;
import app.util.JsonUtils;

public class AdConfigParser extends HttpBaseResponse {

    /**
     * Null until parseBody finds an "ad" object or an "apps" array, and set back to null when a
     * JSONException stops parsing. When the body has neither key it is not assigned at all.
     */
    public AdPlacement ad;

    public AdPlacement getAd() {
        return ad;
    }

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        // A JSONException from any get* call ends parsing silently and leaves `ad` null.
        try {
            // Read from the body itself rather than from the ad object, and used only in the ad
            // branch below.
            String appIcon = JsonUtils.optString(body, "appicon");
            String appIconMd5 = JsonUtils.optString(body, "appiconmd5");
            JSONObject adObj = JsonUtils.optJSONObject(body, "ad");

            JSONArray apps = JsonUtils.optJSONArray(body, "apps");
            // The "ad" object takes priority, so when both "ad" and "apps" are present the apps
            // array is ignored.
            if (adObj != null) {
                ad = new AdPlacement();
                // adid, adsign and the Advertisement fields below use get*, which throws
                // JSONException when a key is missing or can't be converted, so each of them is
                // required. Optional keys go through the JsonUtils opt helpers instead.
                ad.setAdId(adObj.getLong("adid"));
                ad.setSourceUrl(adObj.getString("adsign"));
                ad.setAdKey(JsonUtils.optString(body, "adkey"));
                // Flags whether an icon was sent: "appicon":"a.png" gives 1, while an empty or
                // absent value gives 0.
                ad.setDisplayCount(!TextUtils.isEmpty(appIcon) ? 1 : 0);
                AppInfo2 appinfo = new AppInfo2();
                // The icon checksum is stored as monitorUrl and the icon address as uuid of the
                // AppInfo2.
                appinfo.setMonitorUrl(appIconMd5);
                appinfo.setUuid(appIcon);
                ad.setAppInfo(appinfo);

                Advertisement advertisement = new Advertisement();
                // Copies the id already parsed into the placement, so both objects carry the same
                // value.
                advertisement.setAdId(ad.getAdId());
                advertisement.setAdFrom(adObj.getInt("adfrom"));
                advertisement.setSeconds(adObj.getInt("seconds"));
                advertisement.setClickable(adObj.getInt("clickable"));
                advertisement.setClickParams(adObj.getString("clickparams"));
                advertisement.setFullscreen(adObj.getInt("isfullscreen"));
                advertisement.setShowAd(adObj.getInt("isshowad"));
                advertisement.setSkipTime(adObj.getInt("skiptime"));
                advertisement.setUrl(adObj.getString("url"));
                advertisement.setAdType(adObj.getInt("adtype"));
                advertisement.setAdPosition(adObj.getInt("adposition"));


                FreqControl freqControl = new FreqControl();
                // Reads adid a second time from the same object, so it always matches the
                // placement id.
                freqControl.setAdId(adObj.getLong("adid"));
                Integer freqType = JsonUtils.optInteger(adObj, "freqtype");
                freqControl.setDailyFreq(JsonUtils.optInteger(adObj, "dailyfreq"));
                freqControl.setTotalFreq(JsonUtils.optInteger(adObj, "totalfreq"));
                // The freqtype value is stored as the frequency scope.
                freqControl.setFreqScope(freqType);
                ad.setFreqControl(freqControl);

                JSONObject content = JsonUtils.optJSONObject(adObj, "content");
                // Without a "content" object, contents is never set on the Advertisement. With
                // one, the list holds exactly one AdContent.
                if (content != null) {
                    AdContent adContent = new AdContent();
                    adContent.setAdMediaUrl(JsonUtils.optString(content, "originalurl"));
                    adContent.setMd5(JsonUtils.optString(content, "originalmd5"));
                    adContent.setConvertUrl(JsonUtils.optString(content, "coverurl"));
                    adContent.setConvertMd5(JsonUtils.optString(content, "covermd5"));
                    adContent.setM3u8Url(JsonUtils.optString(content, "m3u8url"));
                    adContent.setFileLength(JsonUtils.optInteger(content, "materialbyte"));
                    List<AdContent> contents = new ArrayList<>();
                    contents.add(adContent);
                    advertisement.setContents(contents);

                }

                // Set on the placement even when "monitors" is absent, in which case it is empty.
                // A non-object element makes getJSONObject throw, which discards the whole
                // placement.
                List<Monitor> monitors = new ArrayList<>();
                JSONArray monitorArray = JsonUtils.optJSONArray(adObj, "monitors");
                if (monitorArray != null) {
                    int len = monitorArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject monitorJson = monitorArray.getJSONObject(i);
                        String viewUrl = JsonUtils.optString(monitorJson, "viewurl");
                        String clickUrl = JsonUtils.optString(monitorJson, "clickurl");
                        // The macstate value is stored as the monitor's view count.
                        Integer viewCount = JsonUtils.optInteger(monitorJson, "macstate");
                        Monitor monitor = new Monitor();
                        monitor.setViewUrl(viewUrl);
                        monitor.setClickUrl(clickUrl);
                        monitor.setViewCount(viewCount);
                        monitors.add(monitor);
                    }
                }
                ad.setMonitors(monitors);

                JSONObject jumpApp = JsonUtils.optJSONObject(adObj, "jumpapp");
                if (jumpApp != null) {
                    AdInfo appInfo = new AdInfo();
                    // These use JSONObject.optString, which yields an empty string instead of
                    // throwing when a key is missing, so an incomplete jumpapp object does not
                    // abort parsing.
                    appInfo.setAppName(jumpApp.optString("appname"));
                    appInfo.setKey(jumpApp.optString("packname"));
                    appInfo.setDeepLink(jumpApp.optString("md5"));
                    //直接下载的url
                    appInfo.setDownloadUrl(jumpApp.optString("url"));
                    appInfo.setCoverUrl(jumpApp.optString("url2"));
                    appInfo.setExtra(jumpApp.optString("url3"));
                    appInfo.setVersion(jumpApp.optString("applength"));
                    appInfo.setTag(jumpApp.optString("vcode"));
                    appInfo.setCategory(jumpApp.optString("vname"));
                    // The ad id is stored as text, so adid 42 gives targetUrl "42".
                    appInfo.setTargetUrl(String.valueOf(ad.getAdId()));
                    JSONObject jumpurl = JsonUtils.optJSONObject(jumpApp, "jumpurl");
                    if (jumpurl != null) {
                        RouterInfo2 info = new RouterInfo2();
                        info.setFlags(JsonUtils.optInteger(jumpurl, "flags"));
                        info.setIntentType(JsonUtils.optInteger(jumpurl, "intentType"));
                        info.setPackageName(JsonUtils.optString(jumpurl, "packageName"));
                        info.setStartType(JsonUtils.optInteger(jumpurl, "startType"));
                        JSONObject actionObject = JsonUtils.optJSONObject(jumpurl, "actionObject");
                        if (actionObject != null) {
                            RouterInfo2.ActionObjectBean actionObjectBean = new RouterInfo2.ActionObjectBean();
                            actionObjectBean.setActionString(JsonUtils.optString(actionObject, "actionString"));
                            actionObjectBean.setActionUri(JsonUtils.optString(actionObject, "actionUri"));
                            actionObjectBean.setComponentString(JsonUtils.optString(actionObject, "componentString"));
                            info.setActionObject(actionObjectBean);
                        }
                        // parseArgs returns null for an absent or empty array, and in that case
                        // args is left unset.
                        List<RouterInfo2.PactData> args = parseArgs(JsonUtils.optJSONArray(jumpurl, "args"));
                        if (args != null) {
                            info.setArgs(args);
                        }
                        JSONArray category = JsonUtils.optJSONArray(jumpurl, "category");
                        if (category != null) {
                            int categoryLen = category.length();
                            // An empty category array is treated like a missing one and leaves
                            // category unset.
                            if (categoryLen > 0) {
                                String[] categoryArray = new String[categoryLen];
                                for (int i = 0; i < categoryLen; i++) {
                                    categoryArray[i] = category.getString(i);
                                }
                                info.setCategory(categoryArray);
                            }
                        }
                        // The routing info is attached only when jumpurl is present.
                        appInfo.setDownloadInfo(info);
                    }
                    advertisement.setAppEntity(appInfo);
                }
                ad.setAdvertisement(advertisement);
            }else if (apps!=null){
                // In the app-list branch only the ad type and the app data are filled. No ad id,
                // frequency control, monitors or app info are set on this placement.
                ad = new AdPlacement();
                Advertisement advertisement = new Advertisement();
                advertisement.setAdType(AdMediaType.APP.getValue());
                List<AdInfo> adItems = new ArrayList<>();
                // A non-object element throws here. The remaining apps are skipped, and `ad` is
                // left null.
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject thirdObject = apps.getJSONObject(i);
                    AdInfo appInfo = new AdInfo();
                    // Keys are mapped onto AdInfo fields as they stand, and missing keys become
                    // empty strings through optString.
                    appInfo.setTitle(thirdObject.optString("distributeid"));
                    appInfo.setAppName(thirdObject.optString("title"));
                    appInfo.setDescription(thirdObject.optString("appico"));
                    appInfo.setDownloadUrl(thirdObject.optString("url1"));
                    appInfo.setCoverUrl(thirdObject.optString("url2"));
                    appInfo.setExtra(thirdObject.optString("url3"));
                    appInfo.setKey(thirdObject.optString("packname"));
                    appInfo.setVersion(thirdObject.optString("size"));
                    appInfo.setDeepLink(thirdObject.optString("md5v"));
                    appInfo.setTargetUrl(thirdObject.optString("appdistribute"));
                    appInfo.setCategory(thirdObject.optString("appvname"));
                    appInfo.setTag(thirdObject.optString("appvcode"));
                    appInfo.setPkgName(thirdObject.optString("appchannel"));
                    adItems.add(appInfo);
                }
                advertisement.setAppData(adItems);
                ad.setAdvertisement(advertisement);
            }
        } catch (JSONException e) {
            ad = null;
        }
    }

    /**
     * Parses routing arguments into PactData, recursing into each element's "bundleValue" array.
     * It returns null for a null or empty array, and otherwise a list that may be empty, because
     * the catch skips any element that is not an object or lacks key, value or vtype. Example:
     * [{"key":"a","value":"1","vtype":"s"},{"key":"b"}] yields one PactData, for "a".
     */
    private List<RouterInfo2.PactData> parseArgs(JSONArray jsonArray) {
        if (jsonArray != null) {
            int len = jsonArray.length();
            if (len > 0) {
                List<RouterInfo2.PactData> dataList = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject argJson = jsonArray.getJSONObject(i);
                        RouterInfo2.PactData pactData = new RouterInfo2.PactData();
                        pactData.setKey(argJson.getString("key"));
                        pactData.setValue(argJson.getString("value"));
                        pactData.setVtype(argJson.getString("vtype"));
                        JSONArray bundle = JsonUtils.optJSONArray(argJson, "bundleValue");
                        // The nested array is parsed once for the null test and again for the
                        // stored value. A nested result of null leaves bundleValue unset.
                        if (bundle != null && bundle.length() > 0 && parseArgs(bundle) != null) {
                            pactData.setBundleValue(parseArgs(bundle));
                        }
                        dataList.add(pactData);
                    } catch (Exception e) {
                    }
                }
                return dataList;
            }
        }
        return null;
    }

}
