package com.dalsaria.launcher.statistics;

/**
 * A click on a button of the home screen: source is the button's function, ext the action.
 */
public class ClickReportBean extends ActionReportBean {
    public ClickReportBean(String source, String ext) {
        super(source, ext);
    }
}
