package com.dalsaria.launcher.statistics;

/**
 * What one report sends: the encoded message.
 */
public class DBDataReportTotalBean {
    private DBDataReportMessageBean message;

    public DBDataReportMessageBean getMessage() {
        return message;
    }

    public void setMessage(DBDataReportMessageBean message) {
        this.message = message;
    }
}
