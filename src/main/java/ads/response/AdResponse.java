/*
 * Turns an ad-server JSON reply into placement and ad-schedule entities. After the base class
 * reads code and msg, parseBody walks the "placements" array and builds one AdPlacement per entry,
 * each with its Monitor list and a FreqControl. It then walks the "ads" array and builds one
 * Advertisement per entry, each with its AdContent list. Child entities copy their parent's ids
 * (placement id, ad id, ad type, close date) so they can be linked later. Results are exposed
 * through the public fields and the getters.
 */
package ads.response;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import ads.sdk.core.data.local.db.entity.FreqControl;
import ads.sdk.core.data.local.db.entity.Monitor;
import app.util.JsonUtils;

/**
 * 广告位及广告排期列表返回
 */
public class AdResponse extends HttpBaseResponse {
    public static final String TAG3 = AdResponse.class.getSimpleName();

    /**
     * Top-level key that is copied into every placement parsed from the same reply.
     */
    public String adKey;
    public String appIcon;
    public String appIconMd5;

    public List<AdPlacement> placements;
    /**
     * Stays null when the reply has no "ads" array, unlike placements, which gets a list even
     * then.
     */
    public List<Advertisement> ads;

    /**
     * 获得app图标
     */
    public String getAppIcon() {
        return appIcon;
    }

    public String getAppIconMd5() {
        return appIconMd5;
    }

    public List<AdPlacement> getPlacements() {
        return placements;
    }

    public List<Advertisement> getAds() {
        return ads;
    }

    @Override
    public void parseBody(JSONObject body) throws Throwable {
        // A JSONException anywhere, such as an array element that is not an object, ends parsing
        // without propagating. Fields and lists filled before it keep what they hold, so a caller
        // may see partial lists.
        try {
            adKey = JsonUtils.optString(body, "adkey");
            appIcon = JsonUtils.optString(body, "appicon");
            appIconMd5 = JsonUtils.optString(body, "appiconmd5");
            //获得广告位置
            placements = new ArrayList<>();
            JSONArray placementsArray = JsonUtils.optJSONArray(body, "placements");
            // Captured once so that all placements from this reply share one base time.
            long placementTime = System.currentTimeMillis();
            if (placementsArray != null) {
                int count = placementsArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject placementJson = placementsArray.getJSONObject(i);
                    if (placementJson != null) {
                        AdPlacement placement = new AdPlacement();
                        Long placementId = JsonUtils.optLong(placementJson, "placementid");
                        placement.setPlacementId(placementId);
                        placement.setAdKey(adKey);
                        Long adId = JsonUtils.optLong(placementJson, "adid");
                        placement.setAdId(adId);
                        // Each placement is tagged with the package name the manager singleton
                        // reports at parse time.
                        placement.setFromPackageName(DalsariaAdManager.getInstance().getPackageName());
                        // Subtracting the index gives each placement a distinct time that falls
                        // with its array position: with base 1000, entries 0, 1 and 2 get 1000,
                        // 999 and 998.
                        placement.setPTime(placementTime - i);
                        // The JSON keys here differ from the setter names (appiconSwitch into
                        // display count, adsign into source url, expiry into timestamp). Keep this
                        // mapping intact when changing either side.
                        placement.setDisplayCount(JsonUtils.optInteger(placementJson, "appiconSwitch"));
                        placement.setSourceUrl(JsonUtils.optString(placementJson, "adsign"));
                        placement.setTimeStamp(JsonUtils.optLong(placementJson, "expiry"));
                        List<Monitor> monitors = new ArrayList<>();
                        JSONArray monitorsArray = JsonUtils.optJSONArray(placementJson, "monitors");
                        if (monitorsArray != null) {
                            int monitorCount = monitorsArray.length();
                            for (int j = 0; j < monitorCount; j++) {
                                JSONObject monitorJson = monitorsArray.getJSONObject(j);
                                String viewUrl = JsonUtils.optString(monitorJson, "viewurl");
                                String clickUrl = JsonUtils.optString(monitorJson, "clickurl");
                                Monitor monitor = new Monitor();
                                // Monitors carry the enclosing placement's ids rather than ids of
                                // their own, which is what links them back to that placement.
                                monitor.setPlacementId(placementId);
                                monitor.setAdId(adId);
                                monitor.setViewUrl(viewUrl);
                                monitor.setClickUrl(clickUrl);
                                monitors.add(monitor);
                            }
                        }
                        placement.setMonitors(monitors);
                        // 频控 start
                        FreqControl freqControl = new FreqControl();
                        // A new FreqControl is built for each placement, keyed by its ad id, so
                        // two placements of the same ad each get a separate object.
                        freqControl.setAdId(adId);
                        Integer freqType = JsonUtils.optInteger(placementJson, "freqtype");
                        freqControl.setDailyFreq(JsonUtils.optInteger(placementJson, "dailyfreq"));
                        freqControl.setTotalFreq(JsonUtils.optInteger(placementJson, "totalfreq"));
                        freqControl.setFreqScope(freqType);
                        placement.setFreqControl(freqControl);
                        // The freqtype value is stored twice, on the FreqControl and on the
                        // placement, so both carry the scope.
                        placement.setFreqScope(freqType);
                        // 频控 end
                        placements.add(placement);
                    }
                }
            }
            //获得广告排期
            JSONArray jsonArray = JsonUtils.optJSONArray(body, "ads");
            if (jsonArray != null) {
                ads = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject adJson = jsonArray.getJSONObject(i);
                    if (adJson != null) {
                        // The ad id and type are kept in locals because every AdContent built
                        // below copies them.
                        Long adId = JsonUtils.optLong(adJson, "adid");
                        Advertisement ad = new Advertisement();
                        ad.setAdId(adId);
                        Integer adType = JsonUtils.optInteger(adJson, "adtype");
                        ad.setAdType(adType);
                        ad.setSettlement(JsonUtils.optString(adJson, "settlement"));
                        ad.setSeconds(JsonUtils.optInteger(adJson, "seconds"));
                        ad.setOpenDate(JsonUtils.optLong(adJson, "opendate"));
                        ad.setCloseDate(JsonUtils.optLong(adJson, "closedate"));
                        ad.setClickable(JsonUtils.optInteger(adJson, "clickable"));
                        ad.setClickParams(JsonUtils.optString(adJson, "clickparams"));
                        ad.setFullscreen(JsonUtils.optInteger(adJson, "isfullscreen"));
                        ad.setShowAd(JsonUtils.optInteger(adJson, "isshowad"));
                        ad.setSkipTime(JsonUtils.optInteger(adJson, "skiptime"));
                        ad.setUrl(JsonUtils.optString(adJson, "url"));
                        ad.setAdPosition(JsonUtils.optInteger(adJson, "adposition"));
                        ad.setAdFrom(JsonUtils.optInteger(adJson, "adfrom"));
                        //获得广告内容
                        JSONArray contentsArray = JsonUtils.optJSONArray(adJson, "content");
                        if (contentsArray != null) {
                            List<AdContent> adContents = new ArrayList<>();
                            int contentCount = contentsArray.length();
                            for (int j = 0; j < contentCount; j++) {
                                JSONObject contentObj = contentsArray.getJSONObject(j);
                                AdContent content = new AdContent();
                                content.setAdId(adId);
                                content.setAdType(adType);
                                content.setAdMediaUrl(JsonUtils.optString(contentObj, "originalurl"));
                                content.setMd5(JsonUtils.optString(contentObj, "originalmd5"));
                                content.setConvertUrl(JsonUtils.optString(contentObj, "coverurl"));
                                content.setConvertMd5(JsonUtils.optString(contentObj, "covermd5"));
                                content.setM3u8Url(JsonUtils.optString(contentObj, "m3u8url"));
                                // Relies on setCloseDate above having already run, so each content
                                // gets the ad's close date. Moving this step before that call
                                // would copy whatever the ad held earlier.
                                content.setCloseTime(ad.getCloseDate());
                                content.setFileLength(JsonUtils.optInteger(contentObj, "materialbyte"));
                                adContents.add(content);
                            }
                            // Contents are attached only when a "content" array exists; otherwise
                            // setContents is never called for this ad.
                            ad.setContents(adContents);
                        }
                        ads.add(ad);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

}
