/*
 * Serializable wrapper around one list of PushAppInfoBean, stored and returned as the same
 * reference.
 */
package com.dalsaria.filemanager.bean;

import java.io.Serializable;
import java.util.List;

public class PushInfoBeanList  implements Serializable{
	private List<PushAppInfoBean> list;

	public List<PushAppInfoBean> getList() {
		return list;
	}

	public void setList(List<PushAppInfoBean> list) {
		this.list = list;
	}
	
}
