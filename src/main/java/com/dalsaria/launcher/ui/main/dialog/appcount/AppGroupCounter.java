/*
 * Counts every app across the groups held by the filtering adapter by adding up the size of each
 * group list; an empty list gives 0.
 */
package com.dalsaria.launcher.ui.main.dialog.appcount;

import com.dalsaria.launcher.ui.base.adapter.FilteringAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;

import java.util.List;

public class AppGroupCounter extends FilteringAdapter<List<AppInfoVm>> {

	public int countItems() {
		int count = 0;
		for (int i = 0; i < getList().size(); i++) {
			List<AppInfoVm> group = getList().get(i);
			count += group.size();
		}
		return count;
	}

}
