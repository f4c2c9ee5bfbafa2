package sdk.ads.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * Hardware figures sent when the device registers with the ad server.
 */
public final class DeviceMetrics {
    public static String cpuInfo = "";
    public static String memoryInfo = "";

    /**
     * Reads the CPU and memory figures.
     */
    public static void prepare() {
        cpuInfo = Build.HARDWARE + " x" + Runtime.getRuntime().availableProcessors();
        try {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            memoryInfo = String.valueOf(info.totalMem);
        } catch (Throwable t) {
            memoryInfo = "";
        }
    }

    public static String getCpuInfo() {
        return cpuInfo;
    }

    public static String getMemoryInfo() {
        return memoryInfo;
    }

    /**
     * Total bytes of the data partition.
     */
    public static String getStorageInfo(Context context) {
        try {
            return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
        } catch (Throwable t) {
            return "";
        }
    }
}
