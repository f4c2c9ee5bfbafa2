/*
 * Installs a process-wide handler that writes each uncaught exception and its stack trace to a
 * timestamped log file under the log directory, then passes the exception on to the handler that
 * was in place before registration.
 */
package com.dalsaria.tvlauncher.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionLog {
    public static final File ROOT = new File(SDPATH.LogPath);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");


    /**
     * The previous default handler is captured when this runs and is called after the log is
     * written, so the prior crash handling still follows.
     */
    public static void registerUncaughtExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringBuffer log = new StringBuffer();
                log.append(TIME_FORMAT.format(new Date()) + "\t" + ex.toString() + "\n");
                for (int i = 0; i < ex.getStackTrace().length; i++) {
                    log.append(TIME_FORMAT.format(new Date()) + "\t" + ex.getStackTrace()[i].toString() + "\n");
                }
                // A failure while saving is printed and swallowed so it cannot stop the previous
                // handler from running.
                try {
                    saveFile(log.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        });

    }

    private static void saveFile(String content) {
        long time = System.currentTimeMillis();
        String filename = time + ".log";
        write(content, filename);
    }


    /**
     * Creates the directory if needed and overwrites any file of the same name; returns the
     * character count of content, not the byte count, or 0 when writing fails.
     */
    public static int write(String content, String filename) {
        try {
            ROOT.mkdirs();
            LogUtils.d("error ROOT==" + ROOT);
            File file = new File(ROOT, filename);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
            return content.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
