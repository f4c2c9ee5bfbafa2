/*
 * Holds one pushed app entry as twelve string fields, each with a plain getter and setter. Values
 * are stored and returned exactly as given, with no parsing, trimming or null checks.
 * Numeric-looking values such as appcode and appsize stay strings, so any conversion is left to
 * the caller. Implementing Serializable lets these beans go through Java serialization, for
 * example inside the list held by PushInfoBeanList.
 */
package com.dalsaria.filemanager.bean;

import java.io.Serializable;

public class PushAppInfoBean  implements Serializable{
	private String packname;
	private String appid;
	private String downurl;
	private String dburl;
	private String lastapp;
	private String apptitle;
	private String appico;
	private String appver;
	private String appcode;
	private String appsize;
	private String md5v;
	private String md5time;
	/**
	 * Every accessor pair below follows the same pattern: the setter keeps the given reference,
	 * and the getter returns it unchanged. A field that was never set reads back as null.
	 */
	public String getPackname() {
		return packname;
	}
	public void setPackname(String packname) {
		this.packname = packname;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getDownurl() {
		return downurl;
	}
	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}
	public String getDburl() {
		return dburl;
	}
	public void setDburl(String dburl) {
		this.dburl = dburl;
	}
	public String getLastapp() {
		return lastapp;
	}
	public void setLastapp(String lastapp) {
		this.lastapp = lastapp;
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
	public String getAppver() {
		return appver;
	}
	public void setAppver(String appver) {
		this.appver = appver;
	}
	public String getAppcode() {
		return appcode;
	}
	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}
	public String getAppsize() {
		return appsize;
	}
	public void setAppsize(String appsize) {
		this.appsize = appsize;
	}
	public String getMd5v() {
		return md5v;
	}
	public void setMd5v(String md5v) {
		this.md5v = md5v;
	}
	public String getMd5time() {
		return md5time;
	}
	public void setMd5time(String md5time) {
		this.md5time = md5time;
	}
	
	
	

}
