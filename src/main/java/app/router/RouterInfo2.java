package app.router;

import java.io.Serializable;
import java.util.List;

/**
 * How to open an ad's app ("jumpurl" of the real-time ad answer), read by IntentRouter.
 */
public class RouterInfo2 implements Serializable {
    public Integer flags;
    public Integer intentType;
    public String packageName;
    /**
     * 1 starts a service, 2 sends a broadcast, anything else starts an activity.
     */
    public Integer startType;
    public ActionObjectBean actionObject;
    public List<PactData> args;
    public String[] category;

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public void setIntentType(Integer intentType) {
        this.intentType = intentType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartType(Integer startType) {
        this.startType = startType;
    }

    public void setActionObject(ActionObjectBean actionObject) {
        this.actionObject = actionObject;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    public static class ActionObjectBean implements Serializable {
        public String actionString;
        public String actionUri;
        public String componentString;

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }
    }

    /**
     * One intent extra: key, value and its type ("int", "long", "boolean", "bundle", else a
     * string); a bundle's entries are in bundleValue.
     */
    public static class PactData implements Serializable {
        public String key;
        public String value;
        public String vtype;
        public List<PactData> bundleValue;

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        public void setBundleValue(List<PactData> bundleValue) {
            this.bundleValue = bundleValue;
        }
    }
}
