/*
 * Builds the request URLs the ad code calls, choosing hosts by the channel string read once from
 * the ad manager when the class loads. initEndpoints must run before any getter, because the map
 * starts empty and a missing key is concatenated into the URL as "null". Channels "alidb" and
 * "aligamedb" get their own host families, and every other channel, null included, falls through
 * to the default hosts. rewriteHost moves a URL between the primary and backup domains and writes
 * the new host back into the shared map, so later getters build URLs on that host.
 */
package synchronized_.synchronized_.synchronized_.b.a.endpoint;

import android.text.TextUtils;

import com.dalsaria.config.Servers;
import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.HashMap;
import java.util.Map;

public final class ApiEndpoints {

    /**
     * Read during class initialisation and final, so the ad manager's channel must already be set
     * when this class is first touched, and later changes are not seen.
     */
    public static final String channel = DalsariaAdManager.getInstance().getChannel();

    /**
     * Keyed by each host's first label; rewriteHost depends on this to overwrite the matching
     * entry.
     */
    public static HashMap<String, String> endpoints = new HashMap<>(16);

    public static void initEndpoints () {
        endpoints.put("eyungamesw", "http://eyungamesw.primary-cdn.example");
        endpoints.put("eyungameapi", "http://eyungameapi.primary-cdn.example");
        endpoints.put("eyungamesdk", "https://eyungamesdk.primary-cdn.example");
        endpoints.put("eyunossdk", "https://eyunossdk.primary-cdn.example");
        endpoints.put("eyunosapi", "http://eyunosapi.primary-cdn.example");
        endpoints.put("eyunossw", "http://eyunossw.primary-cdn.example");
        endpoints.put("esdk", "https://esdk.primary-cdn.example");
        endpoints.put("eapi", "http://eapi.primary-cdn.example");
        endpoints.put("esw", "http://esw.primary-cdn.example");
        // The launcher's one server setting (com.dalsaria.config.Servers) may point them at another machine.
        for (Map.Entry<String, String> endpoint : endpoints.entrySet()) {
            // Entry.setValue replaces the value in place without a structural change, so calling
            // it during iteration is allowed.
            endpoint.setValue(Servers.resolve(endpoint.getValue()));
        }
    }

    public static String getSdkSwitchUrl() {
        // The literal is the receiver of equals, so a null channel safely takes the default
        // branch.
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunossw") + "/dbGold/v1/sdkSwitch.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungamesw") + "/dbGold/v1/sdkSwitch.do";
        } else {
            return endpoints.get("esw") + "/dbGold/v1/sdkSwitch.do";
        }
    }

    public static String getRegisterUrl() {
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunosapi") + "/dbGold/v1/deviceRegister.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungameapi") + "/dbGold/v1/deviceRegister.do";
        } else {
            return endpoints.get("eapi") + "/dbGold/v1/deviceRegister.do";
        }
    }

    /**
     * Uses the default API host for every channel, with no channel check.
     */
    public static String getJumpUrl() {
        return endpoints.get("eapi") + "/dbGold/v2/doAppJump.do";
    }

    public static String getMaterialsUrl() {
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunossdk") + "/dbGold/v1/getMaterials.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungamesdk") + "/dbGold/v1/getMaterials.do";
        } else {
            return endpoints.get("esdk") + "/dbGold/v1/getMaterials.do";
        }
    }

    public static String getValidResultUrl () {
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunossw") + "/dbGold/m/v1/getValidResult.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungamesw") + "/dbGold/m/v1/getValidResult.do";
        } else {
            return endpoints.get("esw") + "/dbGold/m/v1/getValidResult.do";
        }
    }

    /**
     * For the default channel this uses the API host, not the sw host that getSdkSwitchUrl uses.
     */
    public static String getClickUrl380() {
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunossw") + "/dbGold/v2/doClick.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungamesw") + "/dbGold/v2/doClick.do";
        } else {
            return endpoints.get("eapi") + "/dbGold/v2/doClick.do";
        }
    }

    public static String getReportResultUrl() {
        return endpoints.get("eapi") + "/dbGold/v2/reportAppResult";
    }

    // With no base URL the channel's host is used.
    public static String getTransmitResultUrl(String url) {
        String result;
        // Null and empty both select the channel host. A given url has the path appended directly,
        // so a trailing slash would give a double slash.
        if (TextUtils.isEmpty(url)) {
            if ("alidb".equals(channel)) {
                result = endpoints.get("eyunosapi") + "/dbGold/v2/transmitResult.do";
            } else if ("aligamedb".equals(channel)) {
                result = endpoints.get("eyungameapi") + "/dbGold/v2/transmitResult.do";
            } else {
                result = endpoints.get("eapi") + "/dbGold/v2/transmitResult.do";
            }
        }
        else {
            result = url + "/dbGold/v2/transmitResult.do";
        }
        return result;
    }

    public static String getLiveRevealUrl() {
        if ("alidb".equals(channel)) {
            return endpoints.get("eyunossw") + "/dbGold/v1/liveReveal.do";
        } else if ("aligamedb".equals(channel)) {
            return endpoints.get("eyungamesw") + "/dbGold/v1/liveReveal.do";
        } else {
            return endpoints.get("eapi") + "/dbGold/v1/liveReveal.do";
        }
    }

    // Moves the URL to the other domain (primary <-> backup) and stores the new host under its first label.
    public static String rewriteHost(String path, String domain) {
        try {
            if (!TextUtils.isEmpty(path)) {
                int index = path.indexOf(domain);
                String subPath = path.substring(index + domain.length(), path.length());
                boolean https = path.contains("https://");
                // The first dot ends the first host label, because the scheme contains no dot. In
                // the example this is 11, so prefix becomes "eapi".
                index = path.indexOf(".");
                String prefix = https ? path.substring(path.indexOf("https://") + 8, index) : path.substring(path.indexOf("http://") + 7, index);
                String newHost = (https ? "https://" : "http://") + prefix;
                newHost = domain.equals(".primary-cdn.example") ? newHost + ".backup-cdn.example" : newHost + ".primary-cdn.example";
                // Stores only the scheme and host, under the same key initEndpoints used, so every
                // later getter for that key builds on the new host.
                ApiEndpoints.endpoints.put(prefix, newHost);
                return newHost + subPath;
            }
        } catch (Exception e) {

        }
        // Reached for a null or empty path, or after any exception such as a domain missing from
        // the path, in which case the map may be unchanged.
        return "";
    }
}
