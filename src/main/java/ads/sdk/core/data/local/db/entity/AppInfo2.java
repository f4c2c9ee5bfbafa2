package ads.sdk.core.data.local.db.entity;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.Serializable;

public class AppInfo2 implements Serializable {
    public String packageName;
    public String uuid;
    public String monitorUrl;

    /**
     * Constructing one calls DalsariaAdManager.getInstance() to fill packageName, so the host
     * package is the default.
     */
    public AppInfo2() {
        this.packageName = DalsariaAdManager.getInstance().getPackageName();
    }

    public String getUuid() {
        return uuid;
    }

    public String getMonitorUrl() {
        return monitorUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMonitorUrl(String monitorUrl) {
        this.monitorUrl = monitorUrl;
    }

    /**
     * Replaces the package name taken from DalsariaAdManager in the constructor.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
