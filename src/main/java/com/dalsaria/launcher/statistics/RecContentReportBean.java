package com.dalsaria.launcher.statistics;

/**
 * A recommended content (of an open-ability page) shown or clicked.
 */
public class RecContentReportBean extends ActionReportBean {
    private String type;
    private String content_id;
    private String content_name;
    private String position_id;

    public RecContentReportBean(String function, String action, String type, String content_id, String content_name, String position_id) {
        super(function, action);
        this.type = type;
        this.content_id = content_id;
        this.content_name = content_name;
        this.position_id = position_id;
    }
}
