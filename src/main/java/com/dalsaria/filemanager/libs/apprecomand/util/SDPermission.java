package com.dalsaria.filemanager.libs.apprecomand.util;

/** checkFsWritable: the same check as the update's. */
public class SDPermission extends com.dalsaria.update.util.SDPermission {
}
