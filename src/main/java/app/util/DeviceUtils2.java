/*
 * Classifies the device as TV, tablet or phone from its configuration, display size and hardware
 * features. getDeviceType first asks isTvLike, which adds weighted scores from the feature probes.
 * If that is false, it falls back to the screen-size class. Any throwable raised by these probes
 * yields the UNKNOWN code.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceUtils2 {

	public static int getDeviceType(Context context) {
		int deviceType = 0;
		try {
			// The TV check runs first, so a large-screen device that also qualifies as TV-like is
			// reported as TV, not tablet.
			if (isTvLike(context)) {
				deviceType = DeviceType.TV.getCode();
			}
			else if(isTablet(context)) {
				deviceType = DeviceType.TABLET.getCode();
			}
			else {
				deviceType = DeviceType.PHONE.getCode();
			}
		} catch (Throwable e) {
			String message = "throwable" + e.toString();
			deviceType = DeviceType.UNKNOWN.getCode();
		}
		return deviceType;
	}
	
	
	public static boolean isTablet(Context context) {
		// True for the LARGE and XLARGE size classes.
		return (context.getResources().getConfiguration().screenLayout
		        & Configuration.SCREENLAYOUT_SIZE_MASK)
		        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
    public static boolean isLargeScreen(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        double diagonal = Math.sqrt(Math.pow(displayMetrics.widthPixels, 2.0)
                + Math.pow(displayMetrics.heightPixels, 2.0));
        // The pixel diagonal divided by dpi approximates inches. For example, 1920x1080 at 320 dpi
        // gives about 2203 px / 320 ≈ 6.9, which counts as large, while the same panel at 480 dpi
        // gives about 4.6.
        diagonal = diagonal / displayMetrics.densityDpi;
        return diagonal > 6.5d;
    }

    public static boolean isTvUiMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean hasNoTelephony(Context context) {
        return ((TelephonyManager) context.getSystemService("phone")).getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean hasNoNfc(Context context) {
    	NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
    	return (adapter == null);
    }
    
    public static boolean isNoTouchscreen(Context context) {
    	return (hasTouchscreen(context) == false);
    }
    
    public static boolean hasTouchscreen(Context context) {
    	// Only the multitouch feature is checked, so a device that reports single touch alone
    	// counts as having no touchscreen.
    	return context.getPackageManager().hasSystemFeature("android.hardware.touchscreen.multitouch");
    }

    public static boolean isTvLike(Context context) {
        int score = 0;
        if (isNoTouchscreen(context)) {
            score += 5;
        }
        if (isLargeScreen(context)) {
            score += 15;
        }
        if (isTvUiMode(context)) {
            score += 5;
        }
        if (hasNoNfc(context)) {
            score += 15;
        }
        if (hasNoTelephony(context)) {
            score += 45;
        }
        // The weights sum to at most 85. Without the 45 for no telephony, the score cannot exceed
        // 40. With it, the rest must exceed 25, which only large screen plus no NFC (30) reaches,
        // since 15+5+5 gives exactly 70. So the result is true exactly when the device has no
        // telephony, a large screen and no NFC.
        if (score > 70) {
            return true;
        }
        return false;
    }

    public  enum DeviceType {
        TV(1),
        PHONE(2),
        TABLET(3),
        /**
         * -1 marks a classification that threw.
         */
        UNKNOWN(-1);

        public int code;

        private DeviceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
