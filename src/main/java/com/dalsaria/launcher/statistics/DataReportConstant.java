package com.dalsaria.launcher.statistics;

/**
 * Keys and values of the usage reports.
 */
public interface DataReportConstant {
    String KEY_FUNCTION = "function";
    String KEY_MODEL = "model";
    String KEY_MODEL_ACTION = "model_action";
    String KEY_CONTENT = "content";
    String KEY_INSERT_TIME = "insert_time";

    interface BOOT {
        String KEY_BOOT_ID = "boot_id";
        String KEY_BOOT_ISPUASE = "boot_ispause";
    }

    interface LOCAL_APP {
        String KEY_PACKAGE_NAME = "package_name";
        String KEY_APP_NAME = "app_name";
        String KEY_APP_VERSION = "app_version";
        String KEY_APP_MD5 = "app_md5";
        String KEY_APP_MD5_LIST = "app_md5_list";
        String VALUE_APP_ACTION = "app_action";
        String VALUE_LOCAL_APP_LIST = "local_app_list";
    }

    /**
     * What happened to an app, and where the user started it from.
     */
    interface APP_ACTION {
        String VALUE_APP_ACTION = "app_action";
        String VALUE_APP_SOURCE = "source";
        String VALUE_APP_ACTION_OPEN = "open";
        String VALUE_APP_ACTION_DOWNLOADED = "downloaded";
        String VALUE_APP_ACTION_INSTALLED = "installed";
        String VALUE_APP_ACTION_UNINSTALL = "uninstall";
        String VALUE_APP_ACTION_UNINSTALLED = "uninstalled";
        String VALUE_APP_APP = "app_list";
        String VALUE_APP_FIRST_RECOMMEND = "first_recommend";
        String VALUE_APP_FIRST_TOP = "first_top";
    }
}
