package com.dalsaria.launcher.statistics;

import java.io.Serializable;

/**
 * A reported user action on the home screen (sent as JSON).
 */
public class ActionReportBean implements Serializable {
    private String function;
    private String action;

    public ActionReportBean(String function, String action) {
        this.function = function;
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
