/*
 * Serializable, validation-free description of how to start a target. startType picks the
 * component kind from the START_TYPE_* values (0 to 3), and intentType picks the addressing mode
 * from the ROUTER_TYPE_* values (1 to 3). ActionInfo carries the action string, the component
 * string and the action URI. The package, categories, optional flags and a list of PactData extras
 * complete the description. A PactData entry holds a key, a value string and a vtype tag, and may
 * nest a further PactData list, so the extras can form a tree.
 */
package com.dalsaria.launcher.dal.http.pojo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RouterInfo implements Serializable {

    /** Activity启动 */
    public static final int START_TYPE_ACTIVITY = 0;

    public static final int START_TYPE_BROADCAST = 1;

    public static final int START_TYPE_ACTIVITY_INTERNAL = 2;

    public static final int START_TYPE_SERVICE = 3;

    /** action */
    public static final int ROUTER_TYPE_ACTION = 1;

    /** Mode of uri */
    public static final int ROUTER_TYPE_URI = 2;

    /** Mode of component */
    public static final int ROUTER_TYPE_COMPONENT = 3;

    /**
     * An unset int stays 0, which equals START_TYPE_ACTIVITY, so a missing value reads as an
     * activity start.
     */
    private int startType;

    /**
     * ROUTER_TYPE_* values start at 1, so the default of 0 matches none of them.
     */
    private int intentType;

    private ActionInfo actionObject;

    private String packageName;

    /**
     * An array, so one route can carry several categories; it may also be null.
     */
    private String[] category;

    /**
     * A boxed Integer, so null means no flags were given, which is not the same as 0.
     */
    private Integer flags;

    private List<PactData> args;

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public int getIntentType() {
        return intentType;
    }

    public void setIntentType(int intentType) {
        this.intentType = intentType;
    }

    public ActionInfo getActionObject() {
        return actionObject;
    }

    public void setActionObject(ActionInfo actionObject) {
        this.actionObject = actionObject;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pkg) {
        this.packageName = pkg;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public List<PactData> getArgs() {
        return args;
    }

    public void setArgs(List<PactData> args) {
        this.args = args;
    }

    public String[] getCategory() {
        return category;
    }

    public void setCategory(String[] category) {
        this.category = category;
    }

    /**
     * Arrays.toString prints the category contents rather than the array reference, and
     * actionObject and args print through their own toString.
     */
    @Override public String toString() {
        return "RouterInfo{" + "intentType=" + intentType + ", startType=" + startType + ", actionObject=" + actionObject + ", packageName='" + packageName + '\'' + ", category=" + Arrays.toString(category) + ", flags=" + flags + ", args=" + args + '}';
    }

    public static class PactData implements Serializable {
        private String key;

        private String value;

        /**
         * A free-form type tag; this class does not check it against value.
         */
        private String vtype;

        /**
         * Nested extras; the class puts no limit on depth, and toString recurses through every
         * level.
         */
        private List<PactData> bundleValue;

        public List<PactData> getBundleValue() {
            return bundleValue;
        }

        public void setBundleValue(List<PactData> value) {
            this.bundleValue = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getVtype() {
            return vtype;
        }

        public void setVtype(String vtype) {
            this.vtype = vtype;
        }

        @Override public String toString() {
            return "PactData{" + "key='" + key + '\'' + ", value='" + value + '\'' + ", vtype='" + vtype + '\'' + ", bundleValue=" + bundleValue + '}';
        }
    }

    /**
     * Holds the three addressing strings, any of which may be null.
     */
    public static class ActionInfo implements Serializable {
        private String actionString;

        private String componentString;

        private String actionUri;

        public String getActionString() {
            return actionString;
        }

        public void setActionString(String actionString) {
            this.actionString = actionString;
        }

        public String getComponentString() {
            return componentString;
        }

        public void setComponentString(String componentString) {
            this.componentString = componentString;
        }

        public String getActionUri() {
            return actionUri;
        }

        public void setActionUri(String actionUri) {
            this.actionUri = actionUri;
        }

        @Override public String toString() {
            return "ActionObjectBean{" + "actionString='" + actionString + '\'' + ", componentString='" + componentString + '\'' + ", actionUri='" + actionUri + '\'' + '}';
        }
    }
}
