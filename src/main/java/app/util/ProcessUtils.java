/*
 * Finds the current process's name and converts dp to pixels using the SDK manager's application
 * context.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.util.TypedValue;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

/**
 * <p>描述：进程工具类</p>
 */
public final class ProcessUtils {
	public static String getProcessName(final Context ctx) {
		String processName = "";
		do {
			try {
				int pid = Process.myPid();
				ActivityManager am = (ActivityManager) ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
				// Processes are matched by pid. The name stays empty if no entry matches or if the
				// lookup throws, for example when getRunningAppProcesses returns null.
				for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
					if (appProcess.pid == pid) {
						processName = appProcess.processName;
					}
				}
			} catch (Throwable t) {
			}
		} while (false);
		return processName;
	}

	public static int dpToPx(int dp) {
		DalsariaAdManager dalsariaAdManager = DalsariaAdManager.getInstance();
		Context applicationContext = dalsariaAdManager.getApplicationContext();
		Resources r = applicationContext.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		// The cast truncates: 3 dp at density 1.5 gives 4.5 and returns 4.
		return (int) px;
	}
}
