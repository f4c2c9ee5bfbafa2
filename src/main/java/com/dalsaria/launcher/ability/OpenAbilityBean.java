package com.dalsaria.launcher.ability;

/**
 * One row of the "open_ability" table: the page an app (packageName) publishes; content is the
 * JSON of an Ability, type picks the page layout.
 */
public class OpenAbilityBean {
    private int id;
    private String content;
    private int version;
    private String opt;
    private int type;
    private String packageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
