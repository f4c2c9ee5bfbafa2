/*
 * Click-report data for a status-bar entry, adding a button name to the source and ext values
 * passed to ClickReportBean.
 */
package com.dalsaria.launcher.statistics;

/**
 * 状态栏入口点击上报数据
 */
public class StatusBarClickReportBean extends ClickReportBean {

    //按钮名称
    private String btn_name;


    public StatusBarClickReportBean(String source, String ext, String btn_name) {
        super(source, ext);
        this.btn_name = btn_name;
    }

    public String getBtName() {
        return btn_name;
    }

    public void setBtName(String btn_name) {
        this.btn_name = btn_name;
    }


    /**
     * Prints only the button name; the values held by ClickReportBean do not appear.
     */
    @Override
    public String toString() {
        return "StatusBarClickReportBean{" +
                "btName='" + btn_name + '\'' +
                '}';
    }
}
