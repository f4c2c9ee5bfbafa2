package com.dalsaria.filemanager.tools;

import java.io.IOException;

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
				// The process is started but neither waited on nor read, so runCmd returns before
				// the command finishes. A null command is ignored.
				runtime.exec(cmdStr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
