/*
 * Serializable response bean with string fields for an app's identifiers, icon, title, package,
 * size, checksum, download and reurl addresses and sort value. It also holds toast texts, click
 * texts, two int flags and a nested jump configuration. Numeric-looking values such as
 * content_length and sort are kept as Strings, so callers parse them. JumpConfigBean wraps a
 * RouterInfo, which describes how a target is started.
 */
package com.dalsaria.launcher.dal.http.response;

import com.dalsaria.launcher.dal.http.pojo.RouterInfo;

import java.io.Serializable;

public class SwitchVersionResponse implements Serializable {

    /**
     * The int flags default to 0 when unset, so only an explicit 1 matches SHOW.
     */
    public static final int SHOW = 1;
    private String appid;
    private String apptitle;
    private String appico;
    private String packname;
    /**
     * Kept as text; callers must parse it and handle null or non-numeric values.
     */
    private String content_length;
    private String md5v;
    private String downurl;
    private String reurl;
    private String reurl2;
    private String sort;
    private int is_show;

    private String icon;
    private String title;
    private String toast_download;
    private String toast_install;

    private String click_pic;
    private String click_title;
    /**
     * An int like is_show, so it also reads 0 when absent.
     */
    private int show_button;

    private JumpConfigBean jumpConfig;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApptitle() {
        return apptitle;
    }

    public void setApptitle(String apptitle) {
        this.apptitle = apptitle;
    }

    public String getAppico() {
        return appico;
    }

    public void setAppico(String appico) {
        this.appico = appico;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getContent_length() {
        return content_length;
    }

    public void setContent_length(String content_length) {
        this.content_length = content_length;
    }

    public String getMd5v() {
        return md5v;
    }

    public void setMd5v(String md5v) {
        this.md5v = md5v;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getReurl() {
        return reurl;
    }

    public void setReurl(String reurl) {
        this.reurl = reurl;
    }

    public String getReurl2() {
        return reurl2;
    }

    public void setReurl2(String reurl2) {
        this.reurl2 = reurl2;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToast_download() {
        return toast_download;
    }

    public void setToast_download(String toast_download) {
        this.toast_download = toast_download;
    }

    public String getToast_install() {
        return toast_install;
    }

    public void setToast_install(String toast_install) {
        this.toast_install = toast_install;
    }

    public String getClick_pic() {
        return click_pic;
    }

    public void setClick_pic(String click_pic) {
        this.click_pic = click_pic;
    }

    public String getClick_title() {
        return click_title;
    }

    public void setClick_title(String click_title) {
        this.click_title = click_title;
    }

    public int getShow_button() {
        return show_button;
    }

    public void setShow_button(int show_button) {
        this.show_button = show_button;
    }

    public JumpConfigBean getJumpConfig() {
        return jumpConfig;
    }

    public void setJumpConfig(JumpConfigBean jumpConfig) {
        this.jumpConfig = jumpConfig;
    }

    /**
     * Places the RouterInfo one level down, reached through getJumpConfig().getRouter(), and
     * either step may return null.
     */
    public static class JumpConfigBean {
        private RouterInfo router;

        public RouterInfo getRouter() {
            return router;
        }

        public void setRouter(RouterInfo router) {
            this.router = router;
        }
    }

}
