package com.dalsaria.launcher.statistics;

/**
 * A tile of the first screen shown or clicked (position is 1-based).
 */
public class NavContentReportBean extends ActionReportBean {
    private int content_position;
    private String content_id;
    private int is_app;
    private int is_install;
    private String content_name;

    public NavContentReportBean(String action, int content_position, String content_id, int is_app, int is_install, String content_name) {
        super("nav_content", action);
        this.content_position = content_position;
        this.content_id = content_id;
        this.is_app = is_app;
        this.is_install = is_install;
        this.content_name = content_name;
    }
}
