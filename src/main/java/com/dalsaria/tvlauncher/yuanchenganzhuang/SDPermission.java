package com.dalsaria.tvlauncher.yuanchenganzhuang;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 *检查是否有外部存储卡，且有权限写
 */
public class SDPermission {
	public static boolean checkFsWritable() {
	       // Create a temporary file to see whether a volume is really writeable.
	       // It's important not to put it in the root directory which may have a
	       // limit on the number of files.
	       String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
	       File directory = new File(directoryName);
	       if (!directory.isDirectory()) {
	           if (!directory.mkdirs()) {
	               return false;
	           }
	       }
	       File f = new File(directoryName, ".probe");
	       try {
	           // Remove stale file if any
	           if (f.exists()) {
	               f.delete();
	           }
	           if (!f.createNewFile()) {
	               return false;
	           }
	           f.delete();
	       } catch (IOException ex) {
	           return false;
	       }
	       
	       return true;
   }
}
