/*
 * Carries one event as an integer code, meant to be one of the EVENT_ constants below, together
 * with an optional untyped payload. A sender builds the bean with a code and maybe data, and the
 * receiver switches on getEvent() and casts getData() to whatever type that event uses. Both
 * fields stay mutable through the setters, so one instance can be reused for several events.
 */
package com.dalsaria.filemanager.bean;

public class EventBean {

	public static final int EVENT_SHOW_NODATA_DIALOG = 1;
	public static final int EVENT_CLEAR_APKS = 2; // 清理APK
	public static final int EVENT_SHOW_OPTION_MENU = 3; // 显示Menu
	public static final int EVENT_DISMISS_OPTION_MENU = 4; // 隐藏Menu
	public static final int EVENT_SHOW_APP_UNINSATLLING_TOAST = 5; // 显示应用卸载toast
	public static final int EVENT_SHOW_TIP = 6; // 显示提示
	public static final int EVENT_UPDATE_APP = 7; // 更新应用
	public static final int EVENT_SHOW_DETAIL_SCALE_IMG = 8; // 显示详细比例的图片

	/**
	 * The no-argument constructor leaves this at 0, which matches none of the constants because
	 * they start at 1.
	 */
	private int mEvent;
	/**
	 * Untyped on purpose, so the receiver must know the payload type for each event code; it stays
	 * null when no data was given.
	 */
	private Object mData;

	public EventBean() {
		super();
	}

	/**
	 * 
	 * @param event
	 *            事件类型，对应事件常量
	 */
	public EventBean(int event) {
		super();
		mEvent = event;
	}

	/**
	 * 
	 * @param event
	 *            事件类型，对应事件常量
	 * @param data
	 *            要传递的数据
	 */
	public EventBean(int event, Object data) {
		// Delegates to the single-argument constructor so the event code is set before the
		// payload.
		this(event);
		mData = data;
	}

	public int getEvent() {
		return mEvent;
	}

	public void setEvent(int event) {
		mEvent = event;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object data) {
		mData = data;
	}

}
