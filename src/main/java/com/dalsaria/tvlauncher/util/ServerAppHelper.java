/*
 * Keeps a comma-terminated list of package names under "server_app_cancel" in SpUtil's
 * ONLYONE_FILE; cancel appends, hasCancel tests and removeCancel deletes.
 */
package com.dalsaria.tvlauncher.util;

public class ServerAppHelper {

    public static void cancel(String pkg){
        String cancelStr = SpUtil.getString(SpUtil.SpName.ONLYONE_FILE,"server_app_cancel","");
        // 按逗号分隔的完整包名匹配，避免前缀相同的包名误判
        if(!("," + cancelStr).contains("," + pkg + ",")){
            cancelStr += pkg + ",";
            SpUtil.putString(SpUtil.SpName.ONLYONE_FILE,"server_app_cancel",cancelStr);
        }
    }

    public static boolean hasCancel(String pkg){
        String cancelStr = SpUtil.getString(SpUtil.SpName.ONLYONE_FILE,"server_app_cancel","");
        // Prefixing a comma makes every entry comma-bounded, so ",a.b,a.bc," matches ",a.b," but
        // not ",a.c,".
        boolean hasCancel =  ("," + cancelStr).contains("," + pkg + ",");
        return hasCancel;
    }

    public static void removeCancel(String pkg){
        String cancelStr = SpUtil.getString(SpUtil.SpName.ONLYONE_FILE,"server_app_cancel","");
        // contains is only a quick test; the rebuild below drops exact matches, so removing "a.b"
        // keeps "a.bc".
        if(!TextUtil.isEmpty(cancelStr) && cancelStr.contains(pkg)){
            String[] pkgs = cancelStr.split(",");
            cancelStr = "";
            for (String packageName : pkgs) {
                if(packageName != null && !packageName.equals(pkg)){
                    cancelStr += packageName + ",";
                }
            }
            SpUtil.putString(SpUtil.SpName.ONLYONE_FILE,"server_app_cancel",cancelStr);
        }
    }
}
