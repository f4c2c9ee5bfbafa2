package com.dalsaria.yggdrasill.filemanager.filelist.downloadapp.vm;

import java.util.List;

/**
 * The default-app server's answer: code 0 and the apps, or an error code and message.
 */
public class RecommendAppResponse {
    private int code;
    private String message;
    private List<RecommendApp> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendApp> getData() {
        return data;
    }
}
