/*
 * Computes MD5 digests of a UTF-8 string, a file or a byte array as 32 lowercase hex characters,
 * and returns an empty string when any step throws. One shared instance is reached through the
 * static getInstance, which reads the nested holder's static field.
 */
package app.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {

    public static class Holder {
        public static Md5Util INSTANCE = new Md5Util();

        public static Md5Util getInstance() {
            return INSTANCE;
        }
    }

    public static Md5Util getInstance() {
        return Holder.getInstance();
    }


    public String md5Hex(String message) {
        String value = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes("UTF-8"));
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder("");
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i];
                // Java bytes are signed, so adding 256 turns -1 into 255 and gives the unsigned
                // value from 0 to 255.
                if (b < 0)
                    b += 256;
                // Values below 16 print as one hex digit, so a leading zero keeps each byte at two
                // characters; 10 becomes "0a".
                if (b < 16)
                    hexString.append('0');
                hexString.append(Integer.toHexString(b));
            }


            value = hexString.toString();

        } catch (Throwable ignored) {
        }

        return value;
    }

    /**
     * 计算文件的 MD5，文件不存在返回空字符串。
     *
     * @param file The file
     * @return md5 string or ""
     */
    public String md5OfFile(File file) {
        MessageDigest digest;
        RandomAccessFile in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // A null or missing file gives "" instead of an exception.
            if (file == null) return "";
            if (!file.exists()) return "";

            in = new RandomAccessFile(file, "r");
            byte[] buffer = new byte[10 * 1024 * 1024];
            int read;
            // Each update covers only the bytes read this pass, so a short last chunk adds no
            // stale buffer data.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }

            // Signum 1 reads the digest as positive; toString(16) drops leading zeros, so a digest
            // starting with 0x0f gives 31 characters until the loop below pads it.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5Str = bigInt.toString(16);

            while (md5Str.length() < 32) {
                md5Str = "0" + md5Str;
            }
            return md5Str;
        } catch (Throwable ignored) {
        } finally {
            // Runs on every exit, including the early returns, so the file is closed.
            if (in != null)
                try {
                    in.close();
                } catch (Exception ignored) {
                }
        }


        return "";
    }


    /**
     * 计算 MD5
     *
     * @param bytes 将字节数组计算 MD5
     * @return String of MD5
     */
    public String md5OfBytes(byte[] bytes) {
        String value = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null array throws here, is caught, and gives "".
            digest.update(bytes, 0, bytes.length);
            BigInteger bigInt = new BigInteger(1, digest.digest());
            String md5Str = bigInt.toString(16);

            while (md5Str.length() < 32) {
                md5Str = "0" + md5Str;
            }

            value = md5Str;

        } catch (Throwable ignore) {

        }

        return value;
    }


}
