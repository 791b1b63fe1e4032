/*
 * Static helpers that gather device identifiers and addresses: a random per-installation ID kept
 * in a file, telephony IDs, the Wi-Fi MAC read two ways, and the first non-loopback IPv4 address.
 * The methods are independent. Only getInstallationId uses the private file helpers, writing the
 * ID once and reading it back on each call. Methods that catch errors log or print them and return
 * null or an empty string instead of throwing.
 */
package com.ixlebex.face3d;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Reads the whole file in one pass; the length is cast to int and the bytes are decoded with
     * the platform default charset.
     */
    private static String readFile(File xKudosFile) throws IOException {
        //Read file returning text contents as a String.
        RandomAccessFile raf = new RandomAccessFile(xKudosFile, "r");
        byte[] bytes = new byte[(int) raf.length()];
        raf.readFully(bytes);
        raf.close();
        return new String(bytes);
    }

    /**
     * Writes a random UUID with its dashes removed, so the file holds 32 hex characters and no
     * newline.
     */
    private static void writeUuidFile(File xKudosFile) throws IOException {
        FileOutputStream out = new FileOutputStream(xKudosFile);
        out.write(UUID.randomUUID().toString().trim().replaceAll("-", "").getBytes());
        out.close();
    }

    /**
     * 获取缓存的安装id
     */
    public static String getInstallationId(String dir, String fileName) {
        String uuid = null;
        File xKudosFile = new File(dir, fileName);
        // The file is created only when absent, so later calls read back the same ID. Any
        // exception is logged and null is returned.
        try {
            if (!xKudosFile.exists()) {
                writeUuidFile(xKudosFile);
            }
            uuid = readFile(xKudosFile);
        } catch (Exception e) {
            Log.e("mime_DeviceUtil", "get installation id error,the error msg is " + e.getMessage());
        }
        return uuid;
    }

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The ID comes straight from TelephonyManager, with no null handling or fallback.
        return tm.getDeviceId();
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        String marshmallowMacAddress = null;
        LineNumberReader lnr = null;
        Process pp = null;
        try {
            // Reads the wlan0 address through a cat process rather than WifiManager; only the
            // first line of output is used.
            pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            lnr = new LineNumberReader(ir);

            String line = lnr.readLine();
            if (!TextUtils.isEmpty(line)) {
                // Colons are stripped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". An empty
                // or missing line leaves the result null, which is returned as "".
                marshmallowMacAddress = line.replace(":", "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the process are released in finally even when reading fails.
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                pp.destroy();
            }
        }
        return (null == marshmallowMacAddress) ? "" : marshmallowMacAddress;
    }

    /**
     * 获取WiFimac地址
     */
    public static String getWifiMacAddress(Context context) {
        String macAddress = null;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress();
        // Same colon stripping as getMacAddress; a null MAC from WifiInfo becomes "".
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.replace(":", "");
        }
        return (null == macAddress) ? "" : macAddress;
    }

    /**
     * The first IPv4 address of the device that is not a loopback one; "" if there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system reports them, so that
            // order decides which IPv4 address is returned. Any exception, including a null
            // enumeration, is logged and "" is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("mime_DeviceUtil", "get ip address error,the error msg is " + e.getMessage());
        }
        return "";
    }

    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The subscriber ID is returned as TelephonyManager reports it, with no null handling.
        return tm.getSubscriberId();
    }
}
