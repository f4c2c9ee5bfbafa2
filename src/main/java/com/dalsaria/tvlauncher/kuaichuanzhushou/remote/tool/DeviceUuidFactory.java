/*
 * Returns a per-device ID string, kept in the uuid field once computed. It is also saved under the
 * "device_id" key of the "device_id.xml" preferences. The first time, getDeviceId hashes the
 * hardware serial plus the Wi-Fi MAC (or the Android ID) into a name-based UUID. It then appends
 * the suffix from getUid, which lives in the file "uuid" under AppConfig.FileDir. Any exception
 * makes getDeviceId return "".
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备识别类
 */

public class DeviceUuidFactory {
    protected final String PREFS_FILE = "device_id.xml";
    protected final String PREFS_DEVICE_ID = "device_id";
    protected String uuid;

    @SuppressLint("NewApi")
    public String getDeviceId(Context context) {
    	try{
	        // The field is checked again inside a lock on the class, so concurrent first calls
	        // compute and store the ID only once.
	        if (uuid == null) {
	            synchronized (DeviceUuidFactory.class) {
	                if (uuid == null) {
	                    final SharedPreferences prefs = context.getSharedPreferences(
	                            PREFS_FILE, 0);
	                    // A stored value already carries the getUid suffix, so it is returned
	                    // unchanged.
	                    final String id = prefs.getString(PREFS_DEVICE_ID, null);
	                    if (id != null) {
	                        // Use the ids previously computed and stored in the
	                        // prefs file
	                        uuid = id;
	                        return uuid;
	                    } else {
	                        try {
	                            String androidId;
								// Serial number plus Wi-Fi MAC (Android ID when no MAC is
								// available); the Android ID alone if that fails, and a
								// random UUID if nothing is available
	                            try {
									// API 9 and later exposes the serial directly; older releases
									// read the system property "ro.serialno" by reflection,
									// defaulting to "unknown".
									if (Build.VERSION.SDK_INT >= 9) {
										androidId = Build.SERIAL;
									} else {
										Class<?> cls = Class
												.forName("android.os.SystemProperties");
										Method method = cls.getMethod("get",
												String.class, String.class);
										androidId = (String) method.invoke(cls,
												"ro.serialno", "unknown");
									}
									WifiAdmin1 wfAdmin=new WifiAdmin1(context);
									String wifi_mac=wfAdmin.getMacAddress();
									// The literal string "NULL" from getMacAddress means no MAC; a
									// null return instead throws here, and the catch below uses
									// the Android ID alone.
									if(wifi_mac.equals("NULL"))
										wifi_mac=  Settings.Secure
										.getString(context.getContentResolver(),
												Settings.Secure.ANDROID_ID);
									androidId=androidId+wifi_mac;
	                            } catch (Exception e) {
	                            	androidId = Settings.Secure
	                            			.getString(context.getContentResolver(),
	                            					Settings.Secure.ANDROID_ID);
	                            }
	                            final String deviceId = androidId;

	                            // Null is only reachable when the Android ID fallback itself
	                            // returned null, so a random UUID is used then.
	                            if (deviceId == null) {
	                                uuid = UUID.randomUUID()
	                                        .toString();
	                            } else {
										// nameUUIDFromBytes derives the UUID from the bytes' MD5,
										// so the same serial and MAC give the same 36-character
										// UUID each time.
										uuid = UUID
												.nameUUIDFromBytes(
														deviceId
																.getBytes("utf-8"))
												.toString();
	                            }
										// The result is the 36-character UUID followed directly by
										// the getUid text, with no separator.
										uuid = uuid + getUid();
										
	                        } catch (UnsupportedEncodingException e) {
	                        	
	                        }
	                        // commit writes synchronously, so later calls and new instances read
	                        // the finished ID back at the prefs lookup above.
	                        prefs.edit().putString(PREFS_DEVICE_ID, uuid)
									.commit();
	                    }
	                }
	            }
	        }
            return uuid.toString();
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    	return "";
    }
    
    /**
     * Reuses the contents of the "uuid" file when present. Otherwise it writes and returns the
     * decimal form of Tool.rand(Long.MAX_VALUE). If an exception interrupts this, tx as last
     * assigned is returned, possibly null.
     */
    private static String getUid(){
    	File f = new File(AppConfig.FileDir,"uuid");
    	String tx = null;
    	try{
    		if(f.exists()){
    			FileInputStream fins = new FileInputStream(f);
    			// The buffer is sized from available() and decoded with the platform charset.
    			byte[] rb = new byte[fins.available()];
    			fins.read(rb);
    			tx = new String(rb);
    			try{
    				fins.close();
    			} catch(Exception e){
    				
    			}
    			return tx;
    		} else {
    			tx = UUID.randomUUID().toString();
    		}
    		if(f.exists()){
				f.delete();
			}
    		tx = String.valueOf(Tool.rand(Long.MAX_VALUE));
			f.createNewFile();
			FileOutputStream fous = new FileOutputStream(f);
			fous.write(tx.getBytes());
			try{
				fous.close();
			} catch(Exception e){
				
			}
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    	return tx;
    }
}
