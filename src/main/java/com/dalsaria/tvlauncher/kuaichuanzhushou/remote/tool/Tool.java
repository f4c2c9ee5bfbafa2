/*
 * Static helpers sharing one lazily created Random and one Socket field. They cover
 * one-dimensional overlap tests, files under AppConfig.FileDir, and a local adb check: openAdbd
 * asks a service on port 8090 to start adbd, then testAdb runs "adb connect". They also include
 * root detection, su execution, and skewed random numbers.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

import app.util.IoUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

public class Tool {
	private static Random random;
	private static Socket sc;

	/**
	 * Spans [x1, x1+l1] and [x2, x2+l2] overlap, with touching ends counting: (0,5,5,3) is true.
	 */
	public static boolean checkLine(int x1, int l1, int x2, int l2) {
		if (x1 <= x2 + l2 && x1 + l1 >= x2) {
			return true;
		}
		return false;
	}

	/** checkLine for the float positions and sizes of actors. */
	public static boolean checkLine(float x1, float l1, float x2, float l2) {
		return x1 <= x2 + l2 && x1 + l1 >= x2;
	}

	/** lineCloss for the float positions and sizes of actors. */
	public static float lineCloss(float x1, float l1, float x2, float l2) {
		return Math.min(x1 + l1, x2 + l2) - Math.max(x1, x2);
	}

	/**
	 * Overlap length of the two spans, or minus the gap when they are apart: (0,5,8,2) gives
	 * min(5,10)-max(0,8) = -3.
	 */
	public static int lineCloss(int x1, int l1, int x2, int l2) {
		return Math.min(x1 + l1, x2 + l2) - Math.max(x1, x2);
	}

	/**
	 * Returns 0 for a missing file.
	 */
	public static long getFileLastModify(String file){
		File f = new File(AppConfig.FileDir, file);
		if (!f.exists()) {
			return 0;
		} else {
			return f.lastModified();
		}
	}

	/**
	 * Synchronized on the class so two writers never interleave the delete, create and write of a
	 * file. Errors are printed and swallowed.
	 */
	public synchronized static void saveResource(String f, byte[] b) {
		File fi = new File(AppConfig.FileDir, f);
		if (fi.exists()) {
			fi.delete();
		}
		try {
			fi.createNewFile();
			FileOutputStream rfos = new FileOutputStream(fi);
			rfos.write(b);
			try {
				rfos.close();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Succeeds when standard output contains "connected", which also matches "already connected".
	 */
	public static boolean testAdb() {
		boolean res = false;
		Process proc = null;
		try {
			openAdbd();
			String cmd[] = { "adb connect 127.0.0.1" };
			String command = cmd[0];
			Runtime runtime = Runtime.getRuntime();
			proc = runtime.exec(command);
			proc.waitFor();
			BufferedReader successResult = new BufferedReader(
					new InputStreamReader(proc.getInputStream()));
			 BufferedReader errorResult = new BufferedReader(
			 new InputStreamReader(proc.getErrorStream()));

			StringBuilder successMsg = new StringBuilder();
			String s;
			while ((s = successResult.readLine()) != null) {
				successMsg.append(s);
			}
			if (successMsg.length() > 0
					&& successMsg.indexOf("connected") >= 0) {
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (proc != null) {
				proc.destroy();
			}
		}
		return res;
	}

	public static void openAdbd() {
		try {
			sc = new Socket();
			InetSocketAddress isa = new InetSocketAddress("127.0.0.1", 8090);
			sc.connect(isa, 500);
			OutputStream os = sc.getOutputStream();
			for (int i = 0; i < 10; i++) {
				os.write("start adbd".getBytes());
				InputStream in = sc.getInputStream();
				byte[] rb = new byte[in.available()];
				in.read(rb);
				String ok = new String(rb);
				if ("ok".equals(ok))
					break;
				Thread.sleep(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs cmd in an su shell followed by exit. It returns 0 when the first output line contains
	 * any space-separated word of cmd, otherwise -1. No output or an exception also give -1.
	 * Example: "ls /data" printing "/data/app" first gives 0.
	 */
	public static int execRootCmdSilent(String cmd) {
		int result = -1;
		DataOutputStream dos = null;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("su");
			OutputStream os = p.getOutputStream();
			dos = new DataOutputStream(os);
			String line = cmd + "\n";
			dos.writeBytes(line);
			dos.flush();
			dos.writeBytes("exit\n");
			dos.flush();
			p.waitFor();
			BufferedReader br = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String test = br.readLine();
			if (test == null)
				return result;
			String strs[] = cmd.split(" ");
			for (int i = 0; i < strs.length; i++) {
				if (test != null && test.indexOf(strs[i]) >= 0) {
					result = 0;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(dos);
			if (p != null) {
				p.destroy();
			}
		}
		return result;
	}

	/**
	 * Both Superuser.apk and an executable su binary in /system/bin or /system/xbin are required.
	 */
	public static boolean isRoot() {
		String binPath = "/system/bin/su";
		String xBinPath = "/system/xbin/su";
		boolean root = checkRootMethodApk();
		if (root) {
			if (new File(binPath).exists() && isExecutable(binPath)) {
				return true;
			}
			if (new File(xBinPath).exists() && isExecutable(xBinPath)) {
				return true;
			}
			return false;
		}
		return false;
	}

	private static boolean isExecutable(String filePath) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("ls -l " + filePath);
			// 获取返回内容
			BufferedReader in = new BufferedReader(new InputStreamReader(p
					.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				// Index 3 of an "ls -l" line is the owner-execute slot, e.g. 's' in "-rwsr-xr-x".
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}

	public static boolean checkRootMethodApk() {
		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists())
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * With even odds it returns the largest or the smallest of three draws in [0, i), so results
	 * cluster toward both ends. i must be nonzero or the modulo throws.
	 */
	public static int rand(int i) {
		int j = 0;
		if (random == null)
			random = new Random();

		if (Math.abs(random.nextInt()) % 100 < 50) {
			j = Math.max(Math.abs(random.nextInt()) % i,
					Math.max(Math.abs(random.nextInt()) % i,
							Math.abs(random.nextInt()) % i));
		} else {
			j = Math.min(Math.abs(random.nextInt()) % i,
					Math.min(Math.abs(random.nextInt()) % i,
							Math.abs(random.nextInt()) % i));
		}
		return j;
	}
	/**
	 * Same scheme over longs; DeviceUuidFactory draws from [0, Long.MAX_VALUE).
	 */
	public static long rand(long i) {
		long j = 0;
		if (random == null)
			random = new Random();

		if (Math.abs(random.nextInt()) % 100 < 50) {
			j = Math.max(Math.abs(random.nextLong()) % i,
					Math.max(Math.abs(random.nextLong()) % i,
							Math.abs(random.nextLong()) % i));
		} else {
			j = Math.min(Math.abs(random.nextLong()) % i,
					Math.min(Math.abs(random.nextLong()) % i,
							Math.abs(random.nextLong()) % i));
		}
		return j;
	}
	
	/**
	 * Edges count as inside, e.g. (x1+w1, y1+h1).
	 */
	public static boolean inRect(float x, float y, int x1, int y1, int w1,
			int h1) {
		if (x < x1 || x > x1 + w1 || y < y1 || y > y1 + h1) {
			return false;
		}
		return true;
	}
}
