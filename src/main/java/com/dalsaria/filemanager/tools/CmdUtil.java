package com.dalsaria.filemanager.tools;

import java.io.IOException;
import java.io.InputStream;

/**
 * linux 命令执行工具
 */
public class CmdUtil {
	private static CmdUtil instance = null;

	public static CmdUtil getInstance() {
		if (instance == null) {
			synchronized (CmdUtil.class) {
				if (instance == null) {
					instance = new CmdUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * 开启子线程来运行cmd命令
	 * 
	 * @param cmdStr
	 */
	public void runCmdInThread(final String cmdStr) {
		// Each call starts a new thread.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				runCmd(cmdStr);
			}
		});
		t.start();
	}

	/**
	 * 执行cmd命令
	 * 
	 * @param cmdStr
	 */
	public void runCmd(String cmdStr) {
		if (cmdStr != null) {
			try {
				Runtime runtime = Runtime.getRuntime();
				// The process output is read and discarded, and runCmd returns once
				// the command finishes. A null command is ignored.
				Process process = runtime.exec(cmdStr);
				try {
					process.getOutputStream().close();
					drain(process.getErrorStream());
					drain(process.getInputStream());
					process.waitFor();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					process.destroy();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void drain(final InputStream in) {
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				byte[] buf = new byte[1024];
				try {
					while (in.read(buf) != -1) {
					}
				} catch (IOException e) {
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
