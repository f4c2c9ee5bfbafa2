package com.dalsaria.launcher.statistics;

/**
 * The device and app fields of a report (each DES-encoded) and the list of entries.
 */
public class DBDataReportMessageBean {
    private String mac;
    private String wifimac;
    private String ip;
    private String channel;
    private String deviceid;
    private String dev_uuid;
    private String uuid;
    private String packagename;
    private String vcode;
    private String vname;
    private String brand;
    private String rommodel;
    private String cpuserial;
    private String packagelist;
    private String bluetoothmac;
    private String romvercode;
    private String romvername;
    private String sn;
    private String boxfactory;
    private String appname;
    private String osversion;
    private String oscode;
    private String is_write;
    private String list;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDev_uuid(String dev_uuid) {
        this.dev_uuid = dev_uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setRommodel(String rommodel) {
        this.rommodel = rommodel;
    }

    public void setCpuserial(String cpuserial) {
        this.cpuserial = cpuserial;
    }

    public void setPackagelist(String packagelist) {
        this.packagelist = packagelist;
    }

    public void setBluetoothmac(String bluetoothmac) {
        this.bluetoothmac = bluetoothmac;
    }

    public void setRomvercode(String romvercode) {
        this.romvercode = romvercode;
    }

    public void setRomvername(String romvername) {
        this.romvername = romvername;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setBoxfactory(String boxfactory) {
        this.boxfactory = boxfactory;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setOscode(String oscode) {
        this.oscode = oscode;
    }

    public void setIs_write(String is_write) {
        this.is_write = is_write;
    }

    public void setList(String list) {
        this.list = list;
    }
}
