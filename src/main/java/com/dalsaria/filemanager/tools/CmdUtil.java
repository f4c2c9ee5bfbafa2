package com.dalsaria.filemanager.tools;

import com.dalsaria.tvlauncher.util.ShellUtils;

/**
 * linux 命令执行工具
 */
public class CmdUtil {
	private static volatile CmdUtil instance = null;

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
			// The command's output is discarded, and runCmd returns once the command
			// finishes. A null command is ignored.
			ShellUtils.exec(cmdStr.trim().split("\\s+"));
		}
	}
}
