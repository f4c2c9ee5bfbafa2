/*
 * Copies files or whole directory trees, deletes trees with a toast reporting the outcome, and
 * moves files by renaming. Each operation works directly on java.io.File and handles failures by
 * printing stack traces or, for delete, by showing a toast. No operation reports success or
 * failure back to the caller.
 */
package com.dalsaria.filemanager.tools;

import com.dalsaria.filemanager.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTool {

    /**
     * Directories are copied by creating the target and recursing into each child; files are
     * copied byte by byte. The target's parent must already exist, because mkdir creates only one
     * level.
     */
    public static void copyFile(File src, File dest){

        if(src.isDirectory()){
            if(!dest.exists())//如果文件夹不存在，则创建新的文件夹
                dest.mkdir();
            File[] currentFiles;

            currentFiles =src.listFiles();//获取src文件夹下的所有文件或者文件夹对象，用一个file类的数组来接收
            // listFiles returns null when the directory can't be read, and the copy then stops
            // with an empty target directory.
            if (currentFiles == null)
                return;
            for (int i = 0; i < currentFiles.length ; i++) {
                if (currentFiles[i].isDirectory()) {
                    //如果当前file对象是文件夹，则进行递归
                    copyFile(new File(currentFiles[i]+"/"),new File(dest.getAbsolutePath()+"/"+currentFiles[i].getName()+"/"));
                } else {


                    copyFile(currentFiles[i],new File(dest.getAbsolutePath() + "/" + currentFiles[i].getName()));
                }
            }




        } else {
            //构建输入池
            BufferedInputStream bufferIn = null;
            //构建输出池
            BufferedOutputStream bufferOut = null;
            // Uses an 8 KB buffer. An exception is printed and swallowed, so the destination can
            // be left partly written.
            try {
                //构建输入流
                InputStream in = new FileInputStream(src);
                bufferIn = new BufferedInputStream(in);
                OutputStream out = new FileOutputStream(dest);
                bufferOut = new BufferedOutputStream(out);

                //开辟缓冲区
                byte[] bt = new byte[1024 * 8];
                //将文件输入到文件中
                int len = bufferIn.read(bt);
                while (len != -1) {
                    bufferOut.write(bt, 0, len);
                    len = bufferIn.read(bt);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered output stream flushes its last buffered bytes to the
                // destination file.
                try {
                    //在循环结束后，关闭流
                    if (bufferIn != null)
                        bufferIn.close();
                    if (bufferOut != null)
                        bufferOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }



        }

    }




    /**
     * Deletes a file or directory tree and shows a toast with the outcome. A missing target still
     * falls through to the delete attempt. Recursion shows a toast for every subdirectory too, and
     * exceptions are only printed.
     */
    public static void deleteAll(File file) {
        try {
            if (!file.exists()){
                L.showToast(MainActivity.getInstance(), "指定目录不存在:"+file.getName());
            }
            // A plain delete succeeds for a file or an empty directory, so recursion only happens
            // for non-empty directories or other failures.
            boolean rslt = file.delete();
            // 若文件无法直接删除, 递归删除子目录以及文件
            if (!rslt) {
                // Subdirectories are emptied recursively first, and then each child is deleted.
                // After that the parent delete is retried once.
                File[] subs = file.listFiles();
                if (subs != null) {
                    for (int i = 0; i <= subs.length - 1; i++) {
                        if (subs[i] == null)
                            continue;
                        if (subs[i].isDirectory()) {
                            deleteAll(subs[i]);
                        }
                        subs[i].delete();
                    }
                }
                // The result of this retry alone decides which toast is shown.
                rslt = file.delete();
            }
            if(rslt==false){

                L.showToast(MainActivity.getInstance(), "无法删除:"+file.getName());
            }else{
                L.showToast(MainActivity.getInstance(), "删除成功");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * renameTo's boolean result is discarded. A move that renameTo can't perform, such as one
     * across file systems, leaves both paths unchanged, and the caller is not told.
     */
    public static void moveFile(String srcPath,String dstPath){
        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        srcFile.renameTo(dstFile);
    }
    public static void moveFile(File srcFile,File dstFile){
        srcFile.renameTo(dstFile);
    }
}
