/*
 * Loads native libraries from a private app directory when the app is an updated system app, first
 * extracting any missing library file from the APK. loadBundledLibs checks the flag and, for each
 * absent file, calls extractLib with the APK path from getApkPath. It then hands the directory to
 * loadLibraries, which loads each file by absolute path. For apps without the flag, nothing is
 * extracted or loaded.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.ad.exception.AdException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从apk中解压并加载jni库
 */
public final class NativeLibLoader {

    // 检查 FLAG_UPDATED_SYSTEM_APP 标志
    public static boolean isUpdatedSystemApp(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP));
    }

    public static void loadBundledLibs(Context context, String[] soFileNames) throws Throwable {
        if (isUpdatedSystemApp(context)) {
            // getDir creates the directory if needed. Files already present are reused without
            // checking their contents.
            File soDir = context.getDir("jniLibs", Context.MODE_PRIVATE);
            for (String soFileName : soFileNames) {
                File soFile = new File(soDir.getAbsolutePath() + File.separator + soFileName);
                if (soFile.exists() == false) {
                    String apkPath = getApkPath(context);
                    extractLib(apkPath, soFileName, soDir.getAbsolutePath() + File.separator + soFileName);
                }
            }
            // The trailing separator is required because loadLibraries joins the directory and the
            // file name directly.
            loadLibraries(soDir.getAbsolutePath() + File.separator, soFileNames);
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static void loadLibraries(final String dirPath, String[] soFileNames) {
        try {
            for (String soFileName : soFileNames) {
                // Files load in array order, and the first failure stops the loop.
                System.load(dirPath + soFileName);
            }
        } catch (Throwable e) {
            // Errors such as UnsatisfiedLinkError propagate unchanged; any other throwable is
            // wrapped in a RuntimeException.
            if (e instanceof Error) throw (Error) e;
            throw new RuntimeException(e);
        }
    }

    public static String getApkPath(Context context) {
        String apkPath = "";
        try {
            PackageManager pm = context.getPackageManager();
            String ctxPackageName = context.getPackageName();
            ApplicationInfo info = pm.getApplicationInfo(ctxPackageName, 0);
            apkPath = info.sourceDir;
        } catch (Throwable e) {

        }
        // Empty when the package lookup fails, which later makes ZipFile fail for every ABI so
        // that extractLib throws.
        return apkPath;
    }

    /**
     * 从apk包里面解压缩so文件
     *
     * @param apkPath String apk文件的名字. eg "xxx.apk"
     * @param soName  String so文件的名字. eg "testjni"
     */
    public static void extractLib(String apkPath, String soName, String targetSoName) {
        String apkName = apkPath;
        String abis[] = new String[]{"armeabi", "armeabi-v7a", "arm64-v8a", "x86", "mips"};
        InputStream bis = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        ZipFile zipFile = null;
        // ABIs are tried in array order, and the first whose lib/<abi>/ folder holds soName wins,
        // regardless of the device's own ABI. soName is used verbatim as the file name. A missing
        // entry makes getEntry return null and getInputStream throw, so the zip is closed and the
        // next ABI is tried.
        for (int i = 0; i < abis.length; i++) {
            try {
                String entryName = "lib" + File.separator + abis[i] + File.separator + soName;
                zipFile = new ZipFile(apkName);
                ZipEntry entry = zipFile.getEntry(entryName);
                bis = zipFile.getInputStream(entry);
                if (bis != null) {
                    break;
                }
            } catch (Exception e) {
            }
            IoUtils.closeQuietly(zipFile);
            zipFile = null;
        }
        // AdException is not caught here and propagates to the caller.
        if (bis == null) {
            throw new AdException("no available so files");
        }
        File outputFile = new File(targetSoName);
        do {
            try {
                out = new BufferedOutputStream(new FileOutputStream(outputFile), 1024);
                byte[] buffer = new byte[1024];
                in = new BufferedInputStream(bis, 1024);
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } catch (Throwable e) {
                // A failed copy deletes the partial file and is not reported, so the later load of
                // this path fails instead.
                outputFile.delete();
                break;
            }
        } while (false);
        // The zip file stays open until here because bis reads from it.
        IoUtils.closeStreams(bis, in, out, zipFile);
    }
}
