/*
 * Holds AppInfoVm rows as a list of lists; each addGroup call appends one group, and getGroups
 * returns the backing list itself.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 二维数组的AppInfoVm列表 分组使用
 */

public class AppInfoVmGroupList implements Serializable {
    List<List<AppInfoVm>> groups = new ArrayList<>();

    public List<List<AppInfoVm>> getGroups() {
        return groups;
    }

    public void addGroup(List<AppInfoVm> list) {
        groups.add(list);
    }
}
