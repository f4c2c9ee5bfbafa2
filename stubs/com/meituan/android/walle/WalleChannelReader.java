/*
 * Stand-in for Meituan's Walle channel reader (not served): reads the channel that a packaging step
 * wrote into the APK Signing Block of the installed APK, as a JSON value {"channel": ...} under the
 * block id 0x71777777.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    /**
     * The channel, or null when the APK holds none.
     */
    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] value = readChannelBlock(file);
            return value == null ? null : new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] readChannelBlock(RandomAccessFile file) throws IOException {
        long centralDirectory = -1;
        long lowest = Math.max(0, file.length() - 22 - 0xffff);
        for (long eocd = file.length() - 22; eocd >= lowest && centralDirectory < 0; eocd--) {
            if (read(file, eocd, 4).getInt() == END_OF_CENTRAL_DIRECTORY) {
                centralDirectory = read(file, eocd + 16, 4).getInt() & 0xffffffffL;
            }
        }
        // The signing block ends right before the central directory: its size (8 bytes), then the magic.
        if (centralDirectory < 32 || !SIGNING_BLOCK_MAGIC.equals(
                new String(read(file, centralDirectory - 16, 16).array(), StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = read(file, centralDirectory - 24, 8).getLong();
        long pair = centralDirectory - blockSize;
        long pairsEnd = centralDirectory - 24;
        if (blockSize < 24 || pair - 8 < 0) {
            return null;
        }
        while (pair + 12 <= pairsEnd) {
            ByteBuffer header = read(file, pair, 12);
            long pairLength = header.getLong();
            int id = header.getInt();
            if (pairLength < 4 || pair + 8 + pairLength > pairsEnd) {
                return null;
            }
            if (id == CHANNEL_BLOCK_ID) {
                return read(file, pair + 12, (int) (pairLength - 4)).array();
            }
            pair += 8 + pairLength;
        }
        return null;
    }
}
