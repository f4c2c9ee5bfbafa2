package com.dalsaria.filemanager.libs.apprecomand.util;

import java.net.InetSocketAddress;
import java.net.Socket;

public class Tool {
    private static final int ADB_PORT = 5555;

    /** Whether the device's adb daemon answers on the local network port (silent install through adb). */
    public static boolean testAdb() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", ADB_PORT), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
