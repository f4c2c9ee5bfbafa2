package com.dalsaria.tvlauncher.util;

import java.io.File;
import java.io.IOException;

/**
 * 执行命令：是否有 root（su 可用），运行一条命令并等待其结束。
 */
public class ShellUtils {

    /** su 能执行 id 命令即有 root */
    public static boolean checkRootPermission() {
        return exec(new String[]{"su", "-c", "id"}) == 0;
    }

    /** 返回退出码；不能执行时为 -1 */
    public static int exec(String[] args) {
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start();
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
